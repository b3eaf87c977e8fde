package hzy.app.networklibrary.base

/**
 * Declares no members, so it adds only a common type to implementers.
 */
interface API
