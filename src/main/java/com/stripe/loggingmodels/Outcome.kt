package com.stripe.loggingmodels

/**
 * How an upload of logs ended.
 */
enum class Outcome {
    SUCCESS,
    APPLICATION_ERROR,
    RPC_ERROR,
}
