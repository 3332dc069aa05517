package app.command.load

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.base.BaseFragment
import app.command.dialog.MessageDialog
import app.command.dialog.showOwnerAssignDialog
import app.command.dialog.showCommandDormeNia
import app.command.dialog.showTruckInfo
import app.document.DocumentFile
import app.document.preview.DocumentPreviewFragment
import app.loads.LoadStatus
import app.loads.RowAction
import app.navigation.Navigator
import app.util.PhoneUtils
import app.util.ToastHelper
import com.dralerex.truckloads.model.command.CommandLoad
import com.dralerex.truckloads.model.command.CommandOperator

class LoadDetailFragment : BaseFragment() {

    /**
     * Maps row menu actions to their handling for one load.
     */
    private class LoadMenuHandler(
        private val fragment: LoadDetailFragment,
        private val load: CommandLoad
    ) : (RowAction) -> Unit {

        override fun invoke(menu: RowAction) {
            when (menu) {
                RowAction.Reassign -> fragment.requestLoadAction("reassign", load)
                RowAction.Duplicate -> {
                    Navigator.navigate(
                        fragment,
                        CommandAddLoadFragment(
                            load,
                            source = "load detail duplicate"
                        )
                    )
                }
                RowAction.Cancel -> fragment.load("Canceled")
                RowAction.Delete -> {
                    val loadId = load.id
                    // Without a load id no confirmation dialog is shown and nothing is deleted.
                    loadId?.let {

                        // The delete request runs only after the user confirms in the dialog.
                        MessageDialog.Factory.create(
                            fragment.getString(2131886310),
                            fragment.getString(2131886309),
                            fragment.getString(2131887608),
                            fragment.getString(2131886239),
                            DeleteLoadAction(fragment, loadId.toLong())
                        ).show(fragment.childFragmentManager, null)
                    }
                }
            }


        }
    }

    private class DeleteLoadAction(
        private val fragment: LoadDetailFragment,
        private val loadId: Long
    ) : () -> Unit {

        override fun invoke() {

            fragment.viewModel.updateLoadStatus(loadId, "delete")
        }
    }

    /**
     * Does nothing for a canceled load, unlike the truck and trailer actions, which show a toast.
     */
    private class AssignOwnerAction(
        private val status: LoadStatus,
        private val fragment: LoadDetailFragment,
        private val load: CommandLoad
    ) : () -> Unit {
        override fun invoke() {
            if (status != LoadStatus.Canceled) {
                showOwnerAssignDialog(fragment, CommandOperator(load.ownerId))
            }
        }
    }

    private class AssignTruckCheckedAction(
        private val status: LoadStatus,
        private val fragment: LoadDetailFragment,
        private val load: CommandLoad
    ) : () -> Unit {
        /**
         * A canceled load shows a toast instead of the truck info.
         */
        override fun invoke() {
            if (status != LoadStatus.Canceled) {
                showTruckInfo(fragment, load.truck)
            } else {
                ToastHelper.showToastText(fragment.requireContext(), "Load has been cancelled")
            }
        }
    }

    private class AssignTruckAction(
        private val status: LoadStatus,
        private val fragment: LoadDetailFragment,
        private val load: CommandLoad
    ) : () -> Unit {
        override fun invoke() {
            if (status != LoadStatus.Canceled) {
                showTruckInfo(fragment, load.truck)
            } else {
                ToastHelper.showToastText(fragment.requireContext(), "Load has been cancelled")
            }
        }
    }

    private class AssignTrailerCheckedAction(
        private val status: LoadStatus,
        private val fragment: LoadDetailFragment,
        private val load: CommandLoad
    ) : () -> Unit {
        /**
         * A canceled load shows a toast instead of the trailer info.
         */
        override fun invoke() {
            if (status != LoadStatus.Canceled) {
                fragment.showCommandDormeNia(load.trailer)
            } else {
                ToastHelper.showToastText(fragment.requireContext(), "Load has been cancelled")
            }
        }
    }

    private class AssignTrailerAction(
        private val status: LoadStatus,
        private val fragment: LoadDetailFragment,
        private val load: CommandLoad
    ) : () -> Unit {
        override fun invoke() {
            if (status != LoadStatus.Canceled) {
                fragment.showCommandDormeNia(load.trailer)
            } else {
                ToastHelper.showToastText(fragment.requireContext(), "Load has been cancelled")
            }
        }

    }


    private class OpenDocumentsAction(
        private val load: CommandLoad,
        private val fragment: LoadDetailFragment
    ) : (Int) -> Unit {
        /**
         * Maps "pdf" to application/pdf and every other file type to image/jpeg; remote files are
         * marked fully loaded with progress 100.
         */
        override fun invoke(index: Int) {
            val files = load.document?.documentInfoList?.map {
                DocumentFile(
                    type = if (it.fileType == "pdf") "application/pdf" else "image/jpeg", url = it.url,
                    localFile = null, progress = 100
                )
            }
            Navigator.navigate(
                fragment,
                DocumentPreviewFragment.create(ArrayList(files!!), index)
            )
        }
    }

    private class NoOpListener : PhoneUtils.CallResultListener {
        override fun onResult(result: Boolean) {
        }
    }


    private class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
        override fun invoke() = fragment
    }

    private object IgnoreErrorHandler : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
        }

    }
    /**
     * The cast throws if the provider returns something that is not a ViewModelStoreOwner.
     */
    private class OwnerProvider(
        private val provider: () -> Any
    ) : () -> ViewModelStoreOwner {
        override fun invoke() = provider.invoke() as ViewModelStoreOwner
    }

    private class ViewModelStoreProvider(private val ownerLazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore {
            return ownerLazy.value.viewModelStore
        }
    }

    private class CreationExtrasProvider(
        private val extrasProducer: (() -> CreationExtras?)?,
        private val ownerLazy: Lazy<ViewModelStoreOwner>
    ) : () -> CreationExtras {
        /**
         * Prefers explicit extras, then the owner's default extras, then empty extras.
         */
        override fun invoke(): CreationExtras {
            return extrasProducer?.invoke()
                ?: (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }

    }


    private class ViewModelFactoryProvider(
        private val fragment: Fragment,
        private val ownerLazy: Lazy<ViewModelStoreOwner>
    ) : () -> ViewModelProvider.Factory {

        /**
         * Uses the owner's factory when it has one, otherwise the fragment's own default factory.
         */
        override fun invoke(): ViewModelProvider.Factory {
            (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.let { owner ->
                return owner.defaultViewModelProviderFactory
            }
            return fragment.defaultViewModelProviderFactory
        }

    }

}
