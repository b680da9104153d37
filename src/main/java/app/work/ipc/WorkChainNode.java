package app.work.ipc;

import androidx.work.ExistingWorkPolicy;

import java.util.ArrayList;

import work.WorkContinuationImpl;
import work.WorkManagerImpl;

/**
 * Node of a work chain that is turned into work continuations.
 */
public final class WorkChainNode {

	public final String name;
	public final ExistingWorkPolicy policy;
	public final ArrayList children; // WorkChainNode list of the parent continuations
	public final ArrayList requests; // work requests of this node

	public WorkChainNode(String name, ExistingWorkPolicy policy, ArrayList requests, ArrayList children) {
		this.name = name;
		this.policy = policy;
		this.requests = requests;
		this.children = children;
	}

	/**
	 * Converts each node and, recursively, its children into continuations, keeping list order. A
	 * null list gives null, so a node without children passes no parent continuations.
	 */
	public static ArrayList toContinuations(WorkManagerImpl workManager, ArrayList nodes) {
		if (nodes == null) return null;
		ArrayList continuations = new ArrayList(nodes.size());
		for (WorkChainNode node : (ArrayList<WorkChainNode>) nodes) {
			continuations.add(new WorkContinuationImpl(workManager, node.name, node.policy, node.requests, toContinuations(workManager, node.children)));
		}
		return continuations;
	}

}
