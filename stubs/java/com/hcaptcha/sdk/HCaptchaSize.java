// Host service stand-in for the hCaptcha SDK (com.hcaptcha.sdk).
package com.hcaptcha.sdk;

public enum HCaptchaSize { INVISIBLE, NORMAL, COMPACT }
