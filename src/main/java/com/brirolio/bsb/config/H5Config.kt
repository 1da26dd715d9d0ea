package com.brirolio.bsb.config

/** Web pages of the app's site. */
object H5Config {
    /** The user's grade and how to rise. */
    const val H5_GROWTH_URL = "https://h5.example.com/growth.html"

    /** How the lotteries are drawn. */
    const val H5_LUCKDRAWRULE_URL = "https://h5.example.com/luckDrawRule.html"

    /** How the lucky treasure draws. */
    const val TREASURE_RULE_URL = "https://h5.example.com/treasureRule.html"

    /** How the answer game scores. */
    const val ANSWER_RULE_URL = "https://h5.example.com/answerRule.html"

    /** The app's rules. */
    const val RULE_URL = "https://h5.example.com/rule.html"

    /** Common questions. */
    const val QUESTION_URL = "https://h5.example.com/question.html"
}
