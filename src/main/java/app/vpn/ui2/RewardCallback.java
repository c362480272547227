package app.vpn.ui2;

import a3.NUT_2;
import a3.NuE_2;

import bolts.Task;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import t2.NUI_2;
import t2.NUP_2;

import unified.vpn.sdk.ComB_2;
import unified.vpn.sdk.ComN_2;
import unified.vpn.sdk.RetryService;
import unified.vpn.sdk.a4_2;

import y2.COZ_2;

/**
 * source and kind mean different things per interface. For rewards they are an adapter and a row
 * position; otherwise they are an array or container and a branch selector.
 */
public final class RewardCallback implements OnUserEarnedRewardListener, RetryService.TaskSource, t2.aux_2.aux_3, NUI_2.AUK_2 {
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
        // Selection is always flagged premium. The stored position must still be valid in
        // countries, which a filter may have replaced.
        adapter.listener.onServerSelected(adapter.countries.get(i), true);
    }

    @Override
    public int auX(int i) {
        // Kind 0 reads NUI from an NUP_2 array. Any other kind reads NUP from an NUT_2 array.
        switch (kind) {
            case 0:
                return ((NUP_2[]) source)[i].NUI;
            default:
                NUT_2[] nodes = (NUT_2[]) source;
                COZ_2.aUM_2 defaults = COZ_2.PRN;
                return nodes[i].NUP;
        }
    }

    @Override
    public Object AUZ(Object obj, int i) {
        NuE_2 container = (NuE_2) source;
        Integer num = (Integer) obj;
        a3.AuN_2.aux_2[] entries = NuE_2.PRn;
        NUT_2 node = (NUT_2) container.Kpt1()[i];
        // The node is returned unchanged unless cofm9 reports true for num.
        if (!node.cofm9(num, true)) {
            return node;
        }
        return (NUT_2) node.zpxcvth(num, true, node.zpt324d());
    }

    @Override
    public Task create(int i) {
        ComB_2 target = (ComB_2) this.source;
        int i2 = this.kind;
        a4_2 backend = (a4_2) target.AuN;
        // The kind becomes the string id passed to ComN_2. For example, kind 3 gives "3".
        return backend.Aux().onSuccessTask(new ComN_2(backend, String.valueOf(i2), 7));
    }
}
