package io.mimi.sdk.profile.personalized

/** Which hearing tests the user has results for: [None], [OnlyMT], [OnlyPTT] or [Both]. */
sealed class TakenTests
