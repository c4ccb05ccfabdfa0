// Host service stand-in for the hCaptcha SDK (com.hcaptcha.sdk).
package com.hcaptcha.sdk;

public enum HCaptchaTheme { DARK, LIGHT, CONTRAST }
