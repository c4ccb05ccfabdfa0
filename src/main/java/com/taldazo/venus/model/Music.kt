/*
 * An empty class with no fields, members or behaviour.
 */
package com.taldazo.venus.model

class Music
