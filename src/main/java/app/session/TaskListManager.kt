/*
 * Keeps the novice task list in memory, seeded from AppPrefs when the object loads, and keeps each
 * task's finish status up to date. Changes come through refreshTaskStates, completeTask or
 * replaceTasks. Each change hands a snapshot to a save on the io scheduler, posts
 * TaskListChangedEvent, and may then upload the finished tasks when a user is logged in. Whether a
 * task is satisfied is judged by its id, from notification, session, location and truck state. The
 * enabled flag is only stored and returned here.
 */
package app.session

import io.reactivex.schedulers.Schedulers
import app.facility.TruckloadsApi
import app.format.LocationUtils
import app.model.NoviceTaskItem
import app.model.ProgressRequest
import app.prefs.AppPrefs
import app.util.NotificationHelper
import com.dralerex.truckloads.model.user.User
import io.reactivex.Observable
import app.core.AppContextHolder
import app.eventbus.EventBus

/**
 * Manages the full list of novice task items.
 *
 * The list is loaded from [AppPrefs] at startup and saved there whenever it changes.
 */
object TaskListManager {

    /** Posted on the EventBus whenever the task list is modified. */
    class TaskListChangedEvent

    /**
     * Entries are swapped for copies rather than changed in place; order comes from AppPrefs or
     * from the last replaceTasks list.
     */
    private val tasks = ArrayList<NoviceTaskItem>()
    private var enabled = true

    init {
        AppPrefs.getNoviceTasks()?.let { tasks.addAll(it) }
    }

    /**
     * Whether the task [taskId] is currently satisfied.
     */
    private fun isTaskSatisfied(taskId: Int): Boolean {
        // Id 5 and any other unlisted id give false, so refreshTaskStates never marks them
        // finished.
        return when (taskId) {
            1 -> true
            2 -> NotificationHelper.areTrackingNotificationsEnabled()
            3 -> UserSession.isEmailVerified()
            4 -> UserSession.isPhoneVerified()
            6 -> {
                val ctx = AppContextHolder.getContext()
                LocationUtils.isLocationEnabled(ctx) && LocationUtils.hasCoarsePermission()
            }
            7 -> UserSession.getTruckMpg() > 0f
            8 ->
                UserSession.getMcpStatus() == User.MCPStatus.VERIFIED
            else -> false
        }
    }

    private fun notifyTasksChanged() {
        // The snapshot gives the background write a fixed list while tasks keeps changing on the
        // caller's thread.
        val snapshot = tasks.toList()
        Observable.fromCallable { saveTasks(snapshot) }
            .subscribeOn(Schedulers.io())
            .subscribe()
        EventBus.post(TaskListChangedEvent())
    }

    private fun saveTasks(newTasks: List<NoviceTaskItem>) {
        AppPrefs.setNoviceTasks(newTasks)
    }

    private fun uploadCompletedTasks() {
        if (!UserSession.isLoggedIn()) return
        // Only id and finishStatus are sent, and both the upload result and its errors are
        // ignored.
        val tasksList = tasks.filter { it.isFinished() }
                .map { NoviceTaskItem(it.id, it.finishStatus) }
        TruckloadsApi.submitData(ProgressRequest(tasksList)).subscribe({ }, { })
    }

    /**
     * Refreshes the finish status of all tasks by evaluating their current satisfaction state.
     */
    fun refreshTaskStates() {
        val isLoggedIn = UserSession.isLoggedIn()
        var anyChanged = false
        for (i in tasks.indices) {
            val task = tasks[i]
            // Ids 2 and 6 are not available, so they are checked whether or not a user is logged
            // in. Other tasks are checked only while logged in; otherwise they are set to "none".
            // For example, a finished task 3 becomes "none" after logout.
            val newStatus = if (!isAvailableForTask(task.id) || isLoggedIn) {
                when {
                    // While checked, a finished task keeps its status, so a refresh never undoes
                    // it.
                    task.isFinished() -> task.finishStatus // already done, don't change
                    isTaskSatisfied(task.id) -> "finished"
                    else -> "none"
                }
            } else {
                "none"
            }
            if (task.finishStatus != newStatus) {
                tasks[i] = task.copy(finishStatus = newStatus)
                anyChanged = true
            }
        }
        if (anyChanged) {
            notifyTasksChanged()
            uploadCompletedTasks()
        }
    }

    fun completeTask(taskId: Int) {
        val idx = tasks.indexOfFirst { it.id == taskId }
        if (idx != -1) {
            if (!tasks[idx].isFinished()) {
                tasks[idx] = tasks[idx].copy(finishStatus = "finished")
                notifyTasksChanged()
                uploadCompletedTasks()
            }
        }
    }

    fun findTask(taskId: Int): NoviceTaskItem? =
            tasks.firstOrNull { it.id == taskId }

    /**
     * Replaces the task list with [newList]. Preserves the finished status of tasks
     * that were previously completed.
     */
    fun replaceTasks(newList: List<NoviceTaskItem>) {
        var needUploadCompletedTasks = false
        val oldTasks = tasks.toList()
        tasks.clear()
        for (item in newList) {
            val prevItem = oldTasks.firstOrNull { it.id == item.id }
            // Carries progress forward: if the old task 3 was finished and the new task 3 is not,
            // the old status is kept and an upload follows. Tasks missing from newList are
            // dropped.
            if (prevItem != null && prevItem.isFinished() && !item.isFinished()) {
                tasks.add(item.copy(finishStatus = prevItem.finishStatus))
                needUploadCompletedTasks = true
            } else {
                tasks.add(item)
            }
        }
        // Runs even when newList matches the old list.
        notifyTasksChanged()
        if (needUploadCompletedTasks) {
            uploadCompletedTasks()
        }
    }

    /**
     * Returns the live backing list, not a copy.
     */
    fun getTasks(): List<NoviceTaskItem> = tasks

    fun isAvailableForTask(taskId: Int) = when (taskId) {
        2 -> false
        6 -> false
        else -> true
    }

    fun isEnabled() = enabled

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
