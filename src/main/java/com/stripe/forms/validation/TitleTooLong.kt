/*
 * Reason reported when a form title exceeds MAX_TITLE_LENGTH counted characters.
 */
package com.stripe.forms.validation

object TitleTooLong : InvalidParameterFailureReason
