/*
 * Setup checklist screen that lists tasks from TaskListManager and opens the matching setup screen
 * when an unfinished task is tapped. Tasks that need an account send a logged-out user to the
 * login screen first. The source argument, which create stores and onContentViewCreated reads, is
 * passed to each child screen together with a page key and goes into every analytics call. Each
 * time the fragment becomes visible, task states are refreshed and the header progress and list
 * are rebuilt, so work finished on a child screen shows up on return.
 */
package app.setup.tasks

import analytics.AnalyticsHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.SimpleItemAnimator
import app.adapter.TaskAdapter
import app.auth.LoginFragment2
import app.base.BaseFragment
import app.model.NoviceTaskItem
import app.navigation.Navigator
import app.profile2.ProfileInputFragment2
import app.session.TaskListManager
import app.session.UserSession
import app.command.load.CommandAddLoadFragment
import app.binding.RecyclerToolbarBinding
import com.dralerex.truckloads.view.common.TerminalActivity

class TaskListFragment : BaseFragment() {

    private lateinit var binding: RecyclerToolbarBinding
    private lateinit var taskAdapter: TaskAdapter
    private var source = ""

    override fun onCreateContentView(
        inflater: LayoutInflater?, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RecyclerToolbarBinding.inflate(inflater!!, container, false)
        return binding.root
    }

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        // Falls back to an empty string when the fragment was built without arguments or without
        // this key; the value is reused for every task tap.
        source = arguments?.getString("source") ?: ""

        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick)

        // Taps on finished tasks are ignored, and a login redirect returns before the page key is
        // built, so neither case navigates to a task screen or sends task analytics.
        taskAdapter = TaskAdapter { task ->
            if (task.isFinished()) return@TaskAdapter
            // Some tasks need a logged-in user first
            if (TaskListManager.isAvailableForTask(task.id)) {
                if (!UserSession.isLoggedIn()) {
                    val bundle = Bundle().apply { putString("source", "login_completesetup") }
                    TerminalActivity.start(
                        activity!!,
                        LoginFragment2::class.java,
                        bundle
                    )
                    return@TaskAdapter
                }
            }
            // The same key is stored as the child's "page" argument and sent to analytics below,
            // even for ids that open no screen.
            val page = NoviceTaskItem.taskKey(task.id)
            // The Bundle passed to setArguments is the same object that receives the puts that
            // follow, so source and page reach the fragment even though they are written after the
            // call; existing arguments are kept rather than replaced.
            val startFragment = { fragment: BaseFragment ->
                val args = fragment.arguments ?: Bundle()
                fragment.setArguments(args)
                args.putString("source", source)
                args.putString("page", page)
                Navigator.navigate(this@TaskListFragment, fragment)
            }
            // Task ids map to their setup screens
            when (task.id) {
                2 -> startFragment(
                    NotificationPermissionFragment()
                )
                3 -> startFragment(
                    VerifyEmailFragment()
                )
                4 -> startFragment(
                    VerifyPhoneFragment()
                )
                5 -> startFragment(
                    CommandAddLoadFragment()
                )
                6 -> startFragment(
                    DeviceLocationFragment()
                )
                7 -> startFragment(TruckMpgFragment())
                // Id 8 skips startFragment, so the profile screen gets only the arguments set by
                // newInstance and no source or page from here.
                8 -> Navigator.navigate(
                    this@TaskListFragment,
                    ProfileInputFragment2.newInstance(false, "task")
                )
            }
            // Runs for any id that reaches the when, including ids with no branch; with no branch,
            // nothing navigates but the page key is still tracked.
            AnalyticsHelper.trackTaskListView(source, page)
        }
        (binding.sellers.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.sellers.adapter = taskAdapter
        AnalyticsHelper.trackTaskListView(source, "task_list")
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible) {
            // Refreshing before reading means the counts reflect what the child screens changed
            // while this one was hidden.
            TaskListManager.refreshTaskStates()
            val items = TaskListManager.getTasks().toList()
            val taskFinishedCount = items.filter { it.isFinished() }.size
            val taskCount = items.size
            // With 3 of 7 tasks finished, this shows "3/7" and the bar gets max 7 and progress 3;
            // an empty list shows "0/0".
            binding.header.percentText.text = "$taskFinishedCount/$taskCount"
            binding.header.progressBar.max = taskCount
            binding.header.progressBar.progress = taskFinishedCount
            taskAdapter.submitList(items)
        }
    }

    private fun onNavigationClick(v: View) {
        navigateBack()
    }

    companion object {
        /**
         * Puts the source into the arguments, which onContentViewCreated reads when the view is
         * set up.
         */
        fun create(source: String): TaskListFragment {
            val fragment = TaskListFragment()
            val args = Bundle()
            args.putString("source", source)
            fragment.arguments = args
            return fragment
        }
    }
}
