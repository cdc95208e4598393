/*
 * Reason reported when a toggle's title and description are both null or blank.
 */
package com.stripe.forms.validation

object ToggleMissingTitleAndDescription : InvalidParameterFailureReason
