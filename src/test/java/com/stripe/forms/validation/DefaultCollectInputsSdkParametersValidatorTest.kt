/*
 * Checks the collect-inputs validator against its limits by wrapping the given forms in
 * KmpCollectInputsParameters and comparing the result object. One test builds a form set where
 * each field sits exactly at its limit and expects success; the other breaks one rule per case and
 * checks both the reason and the text of the message. The cases show the rules: one to five forms,
 * titles of at most 40 characters counted by code point, skip text of at most 14 and absent on
 * required forms, submit text of at most 30, descriptions of 100 or 500 characters, at most four
 * toggles and one to four uniquely identified buttons.
 */
package com.stripe.forms.validation

import com.stripe.kmpcore.jackrabbitclient.models.EmailInput
import com.stripe.kmpcore.jackrabbitclient.models.Input
import com.stripe.kmpcore.jackrabbitclient.models.KmpCollectInputsParameters
import com.stripe.kmpcore.jackrabbitclient.models.SelectionButton
import com.stripe.kmpcore.jackrabbitclient.models.SelectionInput
import com.stripe.kmpcore.jackrabbitclient.models.TextInput
import com.stripe.kmpcore.jackrabbitclient.models.Toggle
import org.junit.Assert.assertEquals
import org.junit.Test

class DefaultCollectInputsSdkParametersValidatorTest {
    /**
     * Each call builds a new validator, so no state is carried from one case to the next.
     */
    private fun validate(vararg inputs: Input) =
        DefaultCollectInputsSdkParametersValidator().validateKmpParameters(KmpCollectInputsParameters(inputs.toList()))

    /**
     * A string of exactly n characters, used to sit on or just past a limit.
     */
    private fun x(n: Int) = "x".repeat(n)
    /**
     * A null id is passed through as a button with no id; several nulls may share a form.
     */
    private fun select(vararg ids: String?) = SelectionInput("Pick", ids.map { SelectionButton(it) })
    /**
     * Puts the toggles on a text form, so any failure comes from a toggle rule.
     */
    private fun toggles(vararg t: Toggle) = TextInput("T", toggles = t.toList())

    @Test
    fun validFormsPassAtTheirLimits() {
        // Each form sits right at a limit, and the skip text is empty on the required text form,
        // which passes where non-empty text fails. A toggle with a blank description is allowed a
        // 50-character title, the length used when only one of the two is given, while toggles
        // with both are held to 25 each.
        assertEquals(
            CollectInputsParametersSuccessfulValidation,
            validate(
                // 40 emoji are 80 UTF-16 units but count as 40 characters.
                EmailInput("😀".repeat(40), skipButtonText = x(14), submitButtonText = x(30), description = x(100)),
                TextInput("T", required = true, skipButtonText = "", toggles = List(4) { Toggle(x(25), x(25)) }),
                SelectionInput("T", List(4) { SelectionButton() }, description = x(500)),
                select("a", null, null),
                toggles(Toggle(x(50), " "), Toggle(description = x(50))),
            ),
        )
    }

    /**
     * Rows are checked one form at a time, so the index in each message is 0 unless a case puts
     * the bad form later.
     */
    @Test
    fun eachBrokenRuleGivesItsReasonAndMessage() {
        assertEquals(CollectInputsParametersInvalidParameter(ExpectedAtLeastOneForm, "Expected at least one form."), validate())
        // Six valid forms are enough to fail; the reason is checked but not the message.
        assertEquals(ExpectedAtMostFiveForms, (validate(*Array(6) { TextInput("T") }) as CollectInputsParametersInvalidParameter).failureReason)
        // The first form is valid and the second has an empty title, so the message carries index
        // 1.
        assertEquals(
            CollectInputsParametersInvalidParameter(TitleIsRequired, "Failed to validate form at index: 1. Reason: Expected a title."),
            validate(TextInput("T"), TextInput("")),
        )
        // In order: 41 emoji break the 40-character title; a required form with skip text; 15 and
        // 31 characters for the buttons; 101 and 501 for the two description limits; five toggles;
        // a toggle whose title is blank and description empty; 26 characters when both toggle
        // fields are given; 51 when only one is given; no buttons, five buttons, and a repeated id
        // beside a null one.
        listOf(
            Triple(TextInput("😀".repeat(41)), TitleTooLong, "of 40 characters."),
            Triple(TextInput("T", required = true, skipButtonText = "S"), SkipButtonTextProvided, "form is required."),
            Triple(TextInput("T", skipButtonText = x(15)), SkipButtonTooLong, "of 14 characters"),
            Triple(TextInput("T", submitButtonText = x(31)), SubmitButtonTooLong, "of 30 characters"),
            Triple(EmailInput("T", description = x(101)), DescriptionTooLong, "of 100 characters"),
            Triple(SelectionInput("T", listOf(SelectionButton()), description = x(501)), DescriptionTooLong, "of 500 characters"),
            Triple(toggles(*Array(5) { Toggle("t") }), FiveOrMoreTogglesNotSupported, "four toggles."),
            Triple(toggles(Toggle(" ", "")), ToggleMissingTitleAndDescription, "one to be provided."),
            Triple(toggles(Toggle(x(26), "d")), ToggleTitleTooLong, "title and description are provided."),
            Triple(toggles(Toggle("t", x(26))), ToggleDescriptionTooLong, "title and description are provided."),
            Triple(toggles(Toggle(x(51))), ToggleTitleTooLong, "title with a maximum of 50 characters."),
            Triple(toggles(Toggle(description = x(51))), ToggleDescriptionTooLong, "of 50 characters."),
            Triple(select(), ExpectedAtLeastOneButton, "one selection form button."),
            Triple(select("a", "b", "c", "d", "e"), FiveOrMoreButtonsNotSupported, "four selection form buttons."),
            Triple(select("a", null, "a"), DuplicateButtonIds, "must be unique."),
        ).forEach { (input, reason, ending) ->
            val result = validate(input) as CollectInputsParametersInvalidParameter
            // The expected ending is the assertion message, so a failing row names itself.
            assertEquals(ending, reason, result.failureReason)
            // The prefix carries index 0 and the reason text; only the end of the message is
            // checked per case.
            assertEquals(ending, true, result.failureMessage.startsWith("Failed to validate form at index: 0. Reason: ") &&
                result.failureMessage.endsWith(ending))
        }
    }
}
