/*
 * Declares an exception for storage failures, with no message or cause.
 */
package com.brisazo.data.repository

class StorageException : Exception()
