/*
 * An empty class that carries no fields and defines no behaviour.
 */
package com.taldazo.venus.model

class RemindInfo
