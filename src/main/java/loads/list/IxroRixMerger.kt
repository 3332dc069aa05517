package loads.list

import com.dralerex.truckloads.jobs.response.IxroRixResponseZwei

/**
 * Always returns the first argument; the flag is ignored.
 */
private val IxroRixMerger = { part1: IxroRixResponseZwei, part2: Boolean -> part1 }
