package lorvabex.common.debugmode

/**
 * Opened by a tap on the broker home's logo while debug mode is on (FragHomeBrokerV2, which turns
 * the flag off first): the same log of API calls as DebugActivity.
 */
class DebugModeMainActivity : DebugActivity()
