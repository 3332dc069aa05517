/*
 * Keeps a list of CommandLoad items in local storage through BaseModelRepository, whose model
 * wraps the list. Each mutating method edits the in-memory list and then calls save, so storage
 * follows every change.
 */
package com.dralerex.truckloads.file.command

import com.dralerex.truckloads.model.command.CommandLoad
import com.dralerex.truckloads.service.storage.LocalStorage
import com.dralerex.truckloads.service.storage.StorageSerializer
import com.dralerex.truckloads.service.storage.BaseModelRepository

class CommandLoadLocalManager :
    BaseModelRepository<CommandLoadLocalManager.CommandLoadLocalList>(
        CommandLoadLocalList::class.java, StorageSerializer()
    ) {

  class CommandLoadLocalList(
      val loadList: MutableList<CommandLoad> = mutableListOf()
  ) : LocalStorage(StorageSerializer())

  fun addLoad(load: CommandLoad) {
    model.loadList.add(load)
    model.save()
  }

  fun removeLoad(load: CommandLoad) {
    // This drops only the first element equal to load, and save runs even when nothing matched.
    model.loadList.remove(load)
    model.save()
  }

  fun removeLoads(loads: List<CommandLoad>) {
    model.loadList.removeAll(loads)
    model.save()
  }

  fun updateLoad(load: CommandLoad) {
    // Matching by id instead of equality lets an edited copy replace the stored item at the same
    // index. When no id matches, nothing changes and nothing is saved.
    model.loadList.find { it.id == load.id }?.let {
      val index = model.loadList.indexOf(it)
      model.loadList[index] = load
      model.save()
    }
  }

  fun getLoads(): List<CommandLoad> {
    // This returns the live list, so callers see later edits.
    return model.loadList
  }


}
