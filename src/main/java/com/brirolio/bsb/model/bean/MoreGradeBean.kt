package com.brirolio.bsb.model.bean

/** One grade of the grades list, as its name shows it. */
data class MoreGradeBean(
    val grade: String
)
