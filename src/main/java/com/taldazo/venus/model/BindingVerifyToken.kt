/*
 * An empty class that holds no data and defines no behaviour.
 */
package com.taldazo.venus.model

class BindingVerifyToken
