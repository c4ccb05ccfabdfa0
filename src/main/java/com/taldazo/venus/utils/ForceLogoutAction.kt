/*
 * Internal no-argument lambda with an empty body; invoking it just returns Unit.
 */
package com.taldazo.venus.utils

internal val forceLogoutAction: () -> Unit = {
        }
