package com.brirolio.bsb.config

/** Web pages of the app's site. */
object H5Config {
    /** The user's grade and how to rise. */
    const val H5_GROWTH_URL = "https://h5.example.com/growth.html"
}
