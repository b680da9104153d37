package app.solribex;

import app.binding2.LanvoToProgressStatusItemBinding;

/**
 * Holder of one LanvoTo transfer row: the row's view is its binding's root.
 */
public final class LanvoToStatusViewHolder extends BaseViewHolder2
{
    public final LanvoToProgressStatusItemBinding binding;
    public LanvoToStatusViewHolder(final LanvoToProgressStatusItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
