/*
 * An empty class with no properties, members or behaviour of its own.
 */
package com.taldazo.venus.model

class EventDetailData
