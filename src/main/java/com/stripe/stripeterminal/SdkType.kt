/*
 * Closed set of two singleton SDK variants, Embedded and Standalone, for exhaustive matching.
 */
package com.stripe.stripeterminal

sealed class SdkType {
  data object Embedded : SdkType()
  data object Standalone : SdkType()
}
