package update;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.fragment.app.FragmentManager;

/** The in-app update service (Play in-app updates, flexible flow). */
public interface UpdateService {
    /** Starts listening to the install state of an update. */
    void register();

    void unregister();

    /**
     * Checks for an update and, when one is available, starts its update flow through launcher.
     * With a null fragmentManager the check is silent (an automatic check).
     */
    void launchUpdate(ActivityResultLauncher<IntentSenderRequest> launcher, FragmentManager fragmentManager);

    /** The check asked for by the user: shows the checking dialog, then as launchUpdate. */
    void checkUpdateWithoutDownload(ActivityResultLauncher<IntentSenderRequest> launcher, FragmentManager fragmentManager);

    /** On return to a screen: offers to install an update whose download has finished. */
    void checkUpdate(FragmentManager fragmentManager);

    void resumeUpdate(FragmentManager fragmentManager);

    /** Installs the downloaded update (restarts the app). */
    void complete();
}
