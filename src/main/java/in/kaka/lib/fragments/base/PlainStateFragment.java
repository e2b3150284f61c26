/*
 * Adds nothing to StateFragment; RefreshFragment extends it directly.
 */
package in.kaka.lib.fragments.base;

public abstract class PlainStateFragment extends StateFragment {

}
