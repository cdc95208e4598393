/*
 * Reason reported when a form title is an empty string.
 */
package com.stripe.forms.validation

object TitleIsRequired : InvalidParameterFailureReason
