/*
 * Each call builds a fresh single-use stream over a fixed JSON auth error body whose value is
 * token_expired or token_revoked.
 */
@file:JvmName("AuthErrorStreams")

package app.util

import java.io.ByteArrayInputStream
import java.io.InputStream

fun getTokenExpiredStream(): InputStream = ByteArrayInputStream(
    "{\"api_errors\":[{\"type\":\"auth\",\"value\": \"token_expired\"}]}".toByteArray()
)

fun getTokenRevokedStream(): InputStream = ByteArrayInputStream(
    "{\"api_errors\":[{\"type\":\"auth\",\"value\": \"token_revoked\"}]}".toByteArray()
)
