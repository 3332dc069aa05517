/*
 * Returns the given similar-loads response unchanged; the Boolean argument is not read.
 */
package loads.list

import com.dralerex.truckloads.jobs.response.SimilarLoadsResponse

private val SimilarLoadsMerger = { part1: SimilarLoadsResponse, part2: Boolean -> part1 }
