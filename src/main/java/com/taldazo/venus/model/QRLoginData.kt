/*
 * An empty class with no properties and no behaviour of its own.
 */
package com.taldazo.venus.model

class QRLoginData
