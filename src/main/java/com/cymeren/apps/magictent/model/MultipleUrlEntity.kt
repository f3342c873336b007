/*
 * Holds an optional list of URL strings, and the list itself may be null.
 */
package com.cymeren.apps.magictent.model

data class MultipleUrlEntity(val data: List<String>?)
