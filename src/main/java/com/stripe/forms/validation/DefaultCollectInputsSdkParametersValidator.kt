/*
 * Checks a collect-inputs request against count and length limits and returns the first rule it
 * breaks, or the success object when none is broken. validateKmpParameters checks the size of the
 * form list, then walks each form in order, running validateCustomText, validateKmpToggles and,
 * for selection forms, areKmpSelectionButtonsValid, and it stops at the first failure. Every
 * per-form failure carries the form's zero-based index through generateFailureMessage. Every
 * length limit is measured with characterCount rather than String.length. The class holds no state
 * between calls.
 */
package com.stripe.forms.validation

import com.stripe.forms.constants.FormsConstants
import com.stripe.kmpcore.jackrabbitclient.models.EmailInput
import com.stripe.kmpcore.jackrabbitclient.models.Input
import com.stripe.kmpcore.jackrabbitclient.models.KmpCollectInputsParameters
import com.stripe.kmpcore.jackrabbitclient.models.NumericInput
import com.stripe.kmpcore.jackrabbitclient.models.PhoneInput
import com.stripe.kmpcore.jackrabbitclient.models.SelectionButton
import com.stripe.kmpcore.jackrabbitclient.models.SelectionInput
import com.stripe.kmpcore.jackrabbitclient.models.SignatureInput
import com.stripe.kmpcore.jackrabbitclient.models.TextInput
import com.stripe.kmpcore.jackrabbitclient.models.Toggle

class DefaultCollectInputsSdkParametersValidator : CollectInputsSdkParametersValidator {

    /**
     * The list-level checks run before any form is inspected, so six forms report
     * ExpectedAtMostFiveForms even when every form would also fail on its own.
     */
    override fun validateKmpParameters(kmpCollectInputsParameters: KmpCollectInputsParameters): CollectInputsParametersValidationResult {
        if (kmpCollectInputsParameters.inputs.isEmpty()) {
            return CollectInputsParametersInvalidParameter(
                ExpectedAtLeastOneForm,
                "Expected at least one form.",
            )
        }

        // Strictly greater than MAX_INPUTS, so exactly five forms pass.
        if (kmpCollectInputsParameters.inputs.size > FormsConstants.MAX_INPUTS) {
            return CollectInputsParametersInvalidParameter(
                ExpectedAtMostFiveForms,
                "Expected at most five forms.",
            )
        }

        // The return inside this inline lambda exits validateKmpParameters itself, so if forms 0
        // and 2 are both invalid, only the first failure of form 0 is reported.
        kmpCollectInputsParameters.inputs.forEachIndexed { i, input ->
            val customTextValidationResult = validateCustomText(input, i)
            if (customTextValidationResult is CollectInputsParametersInvalidParameter) return customTextValidationResult

            // Toggles are checked for every input type, not only selection forms.
            val toggleValidationResult = validateKmpToggles(input.toggles, i)
            if (toggleValidationResult is CollectInputsParametersInvalidParameter) return toggleValidationResult

            // Button rules apply only to SelectionInput; other input types skip this step.
            if (input is SelectionInput) {
                val selectionFormButtonsValidationResult =
                    areKmpSelectionButtonsValid(input.selectionButtons, i)
                if (selectionFormButtonsValidationResult is CollectInputsParametersInvalidParameter) {
                    return selectionFormButtonsValidationResult
                }
            }
        }
        return CollectInputsParametersSuccessfulValidation
    }

    /**
     * Reports the first of three failures in this order: no buttons, more than MAX_CHOICES
     * buttons, or a repeated non-null id.
     */
    private fun areKmpSelectionButtonsValid(
        choices: List<SelectionButton>,
        index: Int,
    ): CollectInputsParametersValidationResult {
        if (choices.isEmpty()) {
            return CollectInputsParametersInvalidParameter(
                ExpectedAtLeastOneButton,
                generateFailureMessage(index, "Expected at least one selection form button."),
            )
        }

        // Strictly greater, so four buttons pass and five fail.
        if (choices.size > FormsConstants.MAX_CHOICES) {
            return CollectInputsParametersInvalidParameter(
                FiveOrMoreButtonsNotSupported,
                generateFailureMessage(index, "Expected at most four selection form buttons."),
            )
        }

        // Null ids are dropped before counting, so any number of buttons without an id pass. For
        // ids a, null, a the counts are {a=2} and the check fails. For null, null the map is empty
        // and the check passes.
        val filteredList = choices.filter { it.id != null }
        val counts = filteredList.groupingBy { it.id }.eachCount()

        if (counts.isNotEmpty() && counts.any { (_, count) -> count > 1 }) {
            return CollectInputsParametersInvalidParameter(
                DuplicateButtonIds,
                generateFailureMessage(index, "ID values for each button must be unique."),
            )
        }

        return CollectInputsParametersSuccessfulValidation
    }

    /**
     * The count limit is checked before any toggle text. Toggles are then checked in list order,
     * and the first failing toggle returns. The length limit depends on whether both title and
     * description are present. Blank here means null, empty or whitespace-only, so a blank partner
     * field does not count as present.
     */
    private fun validateKmpToggles(
        toggles: List<Toggle>,
        index: Int
    ): CollectInputsParametersValidationResult {
        if (toggles.size > FormsConstants.MAX_TOGGLES) {
            return CollectInputsParametersInvalidParameter(
                FiveOrMoreTogglesNotSupported,
                generateFailureMessage(index, "Expected at most four toggles."),
            )
        }

        toggles.forEach { toggle ->
            val title = toggle.title
            val description = toggle.description
            // Example: a 30-character title with description x fails here against the limit of 25.
            // The same title with a whitespace-only description falls to the title-only branch and
            // passes against the limit of 50.
            if (!title.isNullOrBlank() && !description.isNullOrBlank()) {
                // The title is checked first, so when both fields are too long the reason is
                // ToggleTitleTooLong.
                if (characterCount(title) > TOGGLE_MAX_TITLE_AND_DESCRIPTION_LENGTH) {
                    return CollectInputsParametersInvalidParameter(
                        ToggleTitleTooLong,
                        generateFailureMessage(
                            index,
                            "The toggle title is too long. Expected a toggle title with a maximum of $TOGGLE_MAX_TITLE_AND_DESCRIPTION_LENGTH characters when both title and description are provided."
                        )
                    )
                }
                if (characterCount(description) > TOGGLE_MAX_TITLE_AND_DESCRIPTION_LENGTH) {
                    return CollectInputsParametersInvalidParameter(
                        ToggleDescriptionTooLong,
                        generateFailureMessage(
                            index,
                            "The toggle description is too long. Expected a toggle description with a maximum of $TOGGLE_MAX_TITLE_AND_DESCRIPTION_LENGTH characters when both title and description are provided."
                        )
                    )
                }
            } else if (title.isNullOrBlank() && description.isNullOrBlank()) {
                // Reached only when both fields are null or blank; a toggle needs at least one
                // non-blank field.
                return CollectInputsParametersInvalidParameter(
                    ToggleMissingTitleAndDescription,
                    generateFailureMessage(
                        index,
                        "Missing toggle title and description. Expected at least one to be provided."
                    )
                )
            } else if (!title.isNullOrBlank()) {
                // Title-only case: the description is blank, so the looser limit applies.
                if (characterCount(title) > TOGGLE_MAX_TITLE_OR_DESCRIPTION_ONLY_LENGTH) {
                    return CollectInputsParametersInvalidParameter(
                        ToggleTitleTooLong,
                        generateFailureMessage(
                            index,
                            "The toggle title is too long. Expected a toggle title with a maximum of $TOGGLE_MAX_TITLE_OR_DESCRIPTION_ONLY_LENGTH characters."
                        )
                    )
                }
            } else if (!description.isNullOrBlank()) {
                if (characterCount(description) > TOGGLE_MAX_TITLE_OR_DESCRIPTION_ONLY_LENGTH) {
                    return CollectInputsParametersInvalidParameter(
                        ToggleDescriptionTooLong,
                        generateFailureMessage(
                            index,
                            "The toggle description is too long. Expected a toggle description with a maximum of $TOGGLE_MAX_TITLE_OR_DESCRIPTION_ONLY_LENGTH characters."
                        )
                    )
                }
            }
        }
        return CollectInputsParametersSuccessfulValidation
    }

    /**
     * Checks the text fields shared by every input type in the order title, skip button text,
     * submit button text, then description, and returns the first failure.
     */
    private fun validateCustomText(
        input: Input,
        index: Int,
    ): CollectInputsParametersValidationResult {
        // Uses isEmpty rather than isBlank, so a whitespace-only title passes this check and is
        // only length-checked.
        if (input.title.isEmpty()) {
            return CollectInputsParametersInvalidParameter(
                TitleIsRequired,
                generateFailureMessage(index, "Expected a title."),
            )
        } else if (characterCount(input.title) > MAX_TITLE_LENGTH) {
            return CollectInputsParametersInvalidParameter(
                TitleTooLong,
                generateFailureMessage(
                    index,
                    "The title is too long. Expected a title with a maximum of $MAX_TITLE_LENGTH characters.",
                ),
            )
        }

        // Null skip text is not checked. On a required form, only non-empty text is rejected, so
        // empty text passes. Otherwise the text is limited to MAX_SKIP_LENGTH, so 15 characters
        // fail.
        input.skipButtonText?.let { skipButtonText ->
            if (skipButtonText.isNotEmpty() && input.required) {
                return CollectInputsParametersInvalidParameter(
                    SkipButtonTextProvided,
                    generateFailureMessage(index, "Expected no skip button text because the form is required."),
                )
            } else if (characterCount(skipButtonText) > MAX_SKIP_LENGTH) {
                return CollectInputsParametersInvalidParameter(
                    SkipButtonTooLong,
                    generateFailureMessage(
                        index,
                        "The skip button text is too long. Expected skip button text with a maximum of $MAX_SKIP_LENGTH characters",
                    ),
                )
            }
        }

        // Submit text has no required-form rule, only the MAX_SUBMIT_LENGTH limit; 31 characters
        // fail.
        input.submitButtonText?.let { submitButtonText ->
            if (characterCount(submitButtonText) > MAX_SUBMIT_LENGTH) {
                return CollectInputsParametersInvalidParameter(
                    SubmitButtonTooLong,
                    generateFailureMessage(
                        index,
                        "The submit button text is too long. Expected submit button text with a maximum of $MAX_SUBMIT_LENGTH characters",
                    ),
                )
            }
        }

        // The description limit depends on the input type: 500 characters for selection forms and
        // 100 for the five types listed below. Any other Input type does not have its description
        // length-checked here.
        input.description?.let { description ->
            if (input is SelectionInput) {
                if (characterCount(description) > SELECTION_MAX_DESCRIPTION_LENGTH) {
                    return CollectInputsParametersInvalidParameter(
                        DescriptionTooLong,
                        generateFailureMessage(
                            index,
                            "The description is too long. Expected a description with a maximum of $SELECTION_MAX_DESCRIPTION_LENGTH characters",
                        ),
                    )
                }
            } else {
                if (input is SignatureInput ||
                    input is EmailInput ||
                    input is TextInput ||
                    input is NumericInput ||
                    input is PhoneInput) {
                    // Same strict comparison as the other limits, so exactly 100 characters pass.
                    if (characterCount(description) > DEFAULT_MAX_DESCRIPTION_LENGTH) {
                        return CollectInputsParametersInvalidParameter(
                            DescriptionTooLong,
                            generateFailureMessage(
                                index,
                                "The description is too long. Expected a description with a maximum of $DEFAULT_MAX_DESCRIPTION_LENGTH characters",
                            ),
                        )
                    }
                }
            }
        }

        return CollectInputsParametersSuccessfulValidation
    }

    /**
     * Example: index 2 with message Expected a title. gives Failed to validate form at index: 2.
     * Reason: Expected a title.
     */
    private fun generateFailureMessage(
        index: Int,
        message: String,
    ): String = "Failed to validate form at index: $index. Reason: $message"

    // Counts characters, treating a surrogate pair as a single character.
    private fun characterCount(text: String): Int {
        // i advances over UTF-16 units, while count grows once per code point; combining marks and
        // multi-code-point emoji still add one for each code point.
        var count = 0
        var i = 0
        while (i < text.length) {
            val ch = text[i]
            // A high surrogate followed by a low surrogate is one code point. The i + 1 bound
            // keeps the lookahead inside the string, and a lone or trailing surrogate is counted
            // as one on its own. Example: a letter followed by one emoji stored as a surrogate
            // pair has length 3 and count 2.
            if (ch.code in HIGH_SURROGATE_START..HIGH_SURROGATE_END &&
                i + 1 < text.length &&
                text[i + 1].code in LOW_SURROGATE_START..LOW_SURROGATE_END
            ) {
                // Skips the low half so the pair adds one to count, not two.
                i++
            }
            count++
            i++
        }
        return count
    }

    /**
     * The limits are in characterCount units, and each check fails only when the count is strictly
     * greater, so a 40-character title passes.
     */
    companion object {
        const val MAX_TITLE_LENGTH: Int = 40
        const val MAX_SUBMIT_LENGTH: Int = 30
        const val MAX_SKIP_LENGTH: Int = 14
        const val SELECTION_MAX_DESCRIPTION_LENGTH: Int = 500
        const val DEFAULT_MAX_DESCRIPTION_LENGTH: Int = 100
        /**
         * Applies separately to the title and the description when both are non-blank.
         */
        const val TOGGLE_MAX_TITLE_AND_DESCRIPTION_LENGTH: Int = 25
        /**
         * Applies to whichever of the title or description is non-blank when the other is blank.
         */
        const val TOGGLE_MAX_TITLE_OR_DESCRIPTION_ONLY_LENGTH: Int = 50

        /**
         * Standard UTF-16 high surrogate range, matched in characterCount against the low
         * surrogate range below.
         */
        private const val HIGH_SURROGATE_START: Int = 0xd800
        private const val HIGH_SURROGATE_END: Int = 0xdbff
        private const val LOW_SURROGATE_START: Int = 0xdc00
        private const val LOW_SURROGATE_END: Int = 0xdfff
    }
}
