package com.stripe.kmpcore.jackrabbitclient.models

/**
 * What collecting inputs returns.
 */
class KmpCollectInputsResult
