/*
 * Mutable data holder that nests one result carrying company name, company number, express number
 * and an ordered list of nodes.
 */
package com.brirolio.bsb.model.bean

data class LogistcsBean(
    var result: Result) {

    data class Result(
        var comName: String,
        var comNum: String,
        var expressNum: String,
        var nodeList: List<Node>) {

        /**
         * Each node pairs free text with its time, both kept as plain strings.
         */
        data class Node(
            var context: String,
            var time: String
        )
    }
}
