/*
 * Serves four callback interfaces in one class, where the source object and int kind given to the
 * constructor take a different meaning per interface: an adapter and row position for the reward
 * listener, an element array or grouping for the lookup and mapper, and a retry service plus
 * purchase id for the task source. Each method casts source to the type it needs, so an instance
 * works only through the interface that matches what it was built with.
 */
package app.vpn.ui2;

import bits.BitLayout;

import bolts.Task;

import java.util.Collections;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import common.CommonElement;

import extended.ExtendedElement;
import extended.ExtendedGrouping;
import extended.ExtendedProvider;

import lookup.IntTable;

import matrix.IndexedSource;

import unified.vpn.sdk.PartnerBackend;
import unified.vpn.sdk.RequestContinuation;
import unified.vpn.sdk.RetryService;

public final class RewardCallback implements OnUserEarnedRewardListener, RetryService.TaskSource, IntTable.Lookup, IndexedSource.Mapper {
    public final Object source;
    public final int kind;

    public RewardCallback(Object obj, int i) {
        this.source = obj;
        this.kind = i;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        ServerListAdapter adapter = (ServerListAdapter) source;
        int i = kind;
        // Passes true, the same flag ServerClickListener passes for rows past index 6, so the
        // listener receives the choice as it would for a direct tap on such a row.
        adapter.listener.onCountrySelected(adapter.countries.get(i), true);
    }

    @Override
    public int valueAt(int i) {
        // Kind 0 reads value from a CommonElement array. Any other kind reads upperValue from an
        // ExtendedElement array.
        switch (kind) {
            case 0:
                return ((CommonElement[]) source)[i].value;
            default:
                ExtendedElement[] nodes = (ExtendedElement[]) source;
                BitLayout.Defaults defaults = BitLayout.DEFAULT;
                return nodes[i].upperValue;
        }
    }

    @Override
    public Object map(Object obj, int i) {
        // Expects source to be an ExtendedGrouping and obj an Integer, otherwise
        // ClassCastException; i indexes the grouping's element array.
        ExtendedGrouping container = (ExtendedGrouping) source;
        Integer num = (Integer) obj;
        ExtendedProvider.ExtendedCreator[] entries = ExtendedGrouping.creators;
        ExtendedElement node = (ExtendedElement) container.elementArray()[i];
        // The node is returned unchanged unless matches reports true for num.
        if (!node.matches(num, true)) {
            return node;
        }
        return node.copyWith(num, true, node.getCreator());
    }

    /**
     * Ignores i; source must be a RetryService whose backend is a PartnerBackend. Chaining with
     * onSuccessTask sends the delete only after checkSession succeeds, and a failed session check
     * carries its failure into the returned task.
     */
    @Override
    public Task create(int i) {
        RetryService target = (RetryService) this.source;
        PartnerBackend backend = (PartnerBackend) target.backend;
        // The kind becomes the id of the purchase to delete. For example, kind 3 gives "3".
        return backend.checkSession().onSuccessTask(new RequestContinuation(backend, "DELETE", "user/purchase",
                Collections.singletonMap("id", String.valueOf(this.kind))));
    }
}
