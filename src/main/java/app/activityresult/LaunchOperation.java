/*
 * Starts a registered result request through a shared ResultRegistry. The stored key is looked up
 * in the registry's keyToRequestCode map. When a request code is found, the key is appended to
 * launchedKeys and onLaunch receives the code, the contract and the input. A key with no code
 * raises IllegalStateException, so the key must be registered in the registry before launch is
 * called.
 */
package app.activityresult;

import androidx.fragment.app.F_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class LaunchOperation extends ResultLauncher {
    /**
     * Selects the switch branch in launch: 0 takes the first branch, any other value takes the
     * default branch.
     */
    public final int mode;
    public final ResultRegistry registry;

    public LaunchOperation(ResultRegistry resultRegistry, String str, F_2 contract, int i) {
        super();
        this.mode = i;
        this.registry = resultRegistry;
        this.key = str;
        this.contract = contract;
    }

    public final String key;
    public final F_2 contract;

    // both modes launch the same way
    @Override
    public final void launch(Cloneable cloneable) {
        switch (this.mode) {
            case 0: {
                ResultRegistry resultRegistry = this.registry;
                LinkedHashMap linkedHashMap = resultRegistry.keyToRequestCode;
                String str = this.key;
                // A missing key yields null, which skips the if and reaches the exception. A
                // present value is a boxed number, read through Number.intValue.
                Object obj = linkedHashMap.get(str);
                F_2 contract = this.contract;
                if (obj != null) {
                    int intValue = ((Number) obj).intValue();
                    ArrayList arrayList = resultRegistry.launchedKeys;
                    // The key is recorded before onLaunch runs. If onLaunch throws, one occurrence
                    // of the key is removed and the same exception is rethrown, so a failed launch
                    // leaves launchedKeys as it was.
                    arrayList.add(str);
                    try {
                        resultRegistry.onLaunch(intValue, contract, cloneable);
                        return;
                    } catch (Exception e) {
                        arrayList.remove(str);
                        throw e;
                    }
                }
                // The message includes the toString output of both the contract and the input.
                StringBuilder sb = new StringBuilder("Attempting to launch an unregistered ActivityResultLauncher with contract ");
                sb.append(contract);
                sb.append(" and input ");
                sb.append(cloneable);
                sb.append(". You must ensure the ActivityResultLauncher is registered before calling launch().");
                throw new IllegalStateException(sb.toString());
            }
            default: {
                ResultRegistry resultRegistry2 = this.registry;
                LinkedHashMap linkedHashMap2 = resultRegistry2.keyToRequestCode;
                String str2 = this.key;
                Object obj2 = linkedHashMap2.get(str2);
                F_2 contract2 = this.contract;
                if (obj2 != null) {
                    int intValue2 = ((Number) obj2).intValue();
                    ArrayList arrayList2 = resultRegistry2.launchedKeys;
                    arrayList2.add(str2);
                    try {
                        resultRegistry2.onLaunch(intValue2, contract2, cloneable);
                        return;
                    } catch (Exception e2) {
                        arrayList2.remove(str2);
                        throw e2;
                    }
                }
                StringBuilder sb2 = new StringBuilder("Attempting to launch an unregistered ActivityResultLauncher with contract ");
                sb2.append(contract2);
                sb2.append(" and input ");
                sb2.append(cloneable);
                sb2.append(". You must ensure the ActivityResultLauncher is registered before calling launch().");
                throw new IllegalStateException(sb2.toString());
            }
        }
    }

    /**
     * Passes this launcher's key to the registry's unregister.
     */
    public void release() {
        this.registry.unregister(this.key);
    }
}
