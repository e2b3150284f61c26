/*
 * Runnable handed to the preview fragment's exit; when it runs, it pops one entry from the picker
 * activity's fragment back stack and does nothing if the stack is empty.
 */
package in.kaka.photopicker;

class BackStackPopper implements Runnable {
        final PhotoPickerActivity activity;

        BackStackPopper(PhotoPickerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {

            if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                activity.getSupportFragmentManager().popBackStack();
            }


        }
    }
