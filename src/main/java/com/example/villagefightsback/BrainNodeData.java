package com.example.villagefightsback;

import com.example.villagefightsback.platform.ServerRef;
import com.example.villagefightsback.wall.WallPlan;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_4208;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * Server-wide saved data holding every registered Brain-Node block, the per-node
 * economies, wall plans, build flags, bell placers and furnace bindings.
 */
public class BrainNodeData extends class_18 {
	/**
	 * Existing saved data is looked up under this name, so renaming it starts existing worlds from
	 * empty data.
	 */
	private static final String NAME = "thevillagefightsback_brain_node";

	/** Highest level a Brain-Node economy can reach. */
	public static final int MAX_LEVEL = 4;
	/** Lowest emerald balance allowed at level 1. */
	public static final int MIN_EMERALDS_LEVEL1 = -32;
	public static final int ORGANIC_FLOOR = 0;
	/** Emeralds needed to advance from level N → N+1 (index by current level). */
	private static final int[] COST_TO_ADVANCE = {0, 32, 256, 512};
	/** Advance cost scaled by the config multiplier (at least 1). */
	private static int scaledCost(int level) {
		// The level indexes COST_TO_ADVANCE, so only levels 0 to 3 are valid here. With a
		// multiplier of 1.5, level 2 costs round(256 × 1.5) = 384. The floor of 1 keeps a zero or
		// tiny multiplier from making levels free.
		return Math.max(1, (int) Math.round(COST_TO_ADVANCE[level]
				* Config.levelUpThresholdMult()));
	}
	/** Keys within this distance (same dimension) count as one node group. */
	private static final double CLUSTER = 100.0;

	/** Per Brain-Node economy: level, emerald balance, organic points and the last income day. */
	public final class Econ {
		private int level = 1;
		private int emeralds = 0;
		/**
		 * Long.MIN_VALUE means no income day has been recorded yet. load restores it when "income"
		 * is absent.
		 */
		private long lastIncomeDay = Long.MIN_VALUE;
		private int organicPoints = 0;
		public int getLevel() { return level; }
		public int getEmeralds() { return emeralds; }
		public int getOrganicPoints() { return organicPoints; }
		/** Add (or subtract) organic points, clamped at 0. */
		public void addOrganicPoints(int n) {
			// A negative n subtracts, and the result never drops below 0. method_80 runs even when
			// the value does not change.
			organicPoints = Math.max(0, organicPoints + n);
			method_80();
		}
		/** Spend organic points; returns how many were actually deducted (clamped at 0). */
		public int spendOrganicPoints(int n) {
			// Zero or negative requests change nothing and skip method_80.
			if (n <= 0) return 0;
			int before = organicPoints;
			organicPoints = Math.max(0, organicPoints - n);
			method_80();
			// This returns the amount actually removed. With 5 points, spending 8 leaves 0 and
			// returns 5.
			return before - organicPoints;
		}
		/**
		 * The level is clamped to 1..MAX_LEVEL and the whole balance is dropped, including any
		 * level-1 debt. No phase banner is sent.
		 */
		public void setLevel(int lvl) { level = Math.max(1, Math.min(MAX_LEVEL, lvl)); emeralds = 0; method_80(); }
		public boolean isMaxLevel() { return level >= MAX_LEVEL; }
		/** Emeralds needed to advance from the current level (-1 at MAX). */
		public int costForNext() { return isMaxLevel() ? -1 : scaledCost(level); }
		public long getLastIncomeDay() { return lastIncomeDay; }
		public void setLastIncomeDay(long day) { lastIncomeDay = day; method_80(); }

		/** Add (or subtract) emeralds, leveling up / de-leveling as thresholds
		 *  cross. Return the net LEVEL change so the caller can announce it. */
		public int addEmeralds(int n) {
			// Zero returns before method_80 and before any banner.
			if (n == 0) return 0;
			emeralds += n;
			int delta = 0;
			if (n > 0) {
				// One call can climb several levels. At multiplier 1, level 1 and balance 0,
				// adding 300 pays 32 (level 2, 268 left), then pays 256 (level 3, 12 left). 512 is
				// not reached, so it returns 2.
				while (!isMaxLevel()) {
					int cost = scaledCost(level);
					if (emeralds < cost) break;
					emeralds -= cost;
					level++;
					delta++;
				}
			} else {
				// De-level: borrow back from lower levels, then go into debt toward −32
				// at level 1. Never levels below 1.
				while (emeralds < 0 && level > 1) {
					// Each step refunds the cost of advancing from the new lower level, undoing
					// one level-up at the current multiplier. Level 3 with 10, spending 50, gives
					// −40. That becomes level 2 with −40 + 256 = 216, and the call returns −1.
					level--;
					emeralds += scaledCost(level);
					delta--;
				}
				// Only level 1 may keep a negative balance, and never below −32.
				if (level <= 1 && emeralds < MIN_EMERALDS_LEVEL1) emeralds = MIN_EMERALDS_LEVEL1;
			}
			method_80();
			// Announce the new phase to everyone when the node lost a level.
			if (delta < 0) {
				MinecraftServer server = ServerRef.getCurrentServer();
				if (server != null) BrainNodeEvents.broadcastPhaseBanner(server, level);
			}
			return delta;
		}
		/** Spend emeralds (may de-level). Returns false only for non-positive amounts. */
		public boolean spendEmeralds(int n) {
			if (n <= 0) return false;
			// This succeeds for any positive n, even when the balance cannot cover it. The
			// shortfall becomes lost levels or level-1 debt.
			addEmeralds(-n);
			return true;
		}
	}
	/**
	 * A lookup for an unknown spot creates and records a new economy, so calling this is never
	 * read-only.
	 */
	public Econ econ(class_4208 brainNode) {
		// Reuse an existing economy whose key lies within the cluster radius in the same dimension.
		for (Map.Entry<class_4208, Econ> e : econs.entrySet()) {
			class_4208 key = e.getKey();
			if (key.method_19442().equals(brainNode.method_19442())
					&& key.method_19446().method_10262(brainNode.method_19446()) <= CLUSTER * CLUSTER) {
				return e.getValue();
			}
		}
		Econ e = new Econ();
		econs.put(brainNode, e);
		method_80();
		return e;
	}
	/** Drops the economy, serviced/announced flags, wall plans and build flags of the whole
	 *  node group around this Brain-Node. */
	public void eraseVillage(class_4208 brainNode) {
		// The non-short-circuit |= makes every collection get cleaned. Blocks, nodes, bell placers
		// and furnace bindings are left untouched.
		boolean changed = econs.keySet().removeIf(k -> nearCluster(k, brainNode));
		changed |= servicedCenters.removeIf(k -> nearCluster(k, brainNode));
		changed |= announced.removeIf(k -> nearCluster(k, brainNode));
		changed |= defendersBuilt.removeIf(k -> nearCluster(k, brainNode));
		changed |= domeBuilt.removeIf(k -> nearCluster(k, brainNode));
		changed |= expanded.removeIf(k -> nearCluster(k, brainNode));
		changed |= wallPlans.keySet().removeIf(k -> nearCluster(k, brainNode));
		changed |= outerWallPlans.keySet().removeIf(k -> nearCluster(k, brainNode));
		changed |= outerDefendersBuilt.removeIf(k -> nearCluster(k, brainNode));
		if (changed) method_80();
	}
	/**
	 * Both dimensions must match, and then the distance is checked against CLUSTER squared. Keys
	 * 60 and 80 apart on two axes give 3600 + 6400 = 10000 and still count.
	 */
	private static boolean nearCluster(class_4208 k, class_4208 g) {
		return k.method_19442().equals(g.method_19442())
				&& k.method_19446().method_10262(g.method_19446()) <= CLUSTER * CLUSTER;
	}

	/** Per node-group economies, keyed by the first Brain-Node position seen for the group. */
	private final Map<class_4208, Econ> econs = new HashMap<>();
	/** Registered Brain-Node block positions. */
	private final Set<class_4208> blocks = new HashSet<>();
	/** Discrete node points. */
	private final Set<class_4208> nodes = new HashSet<>();
	/** Village centers already serviced. */
	private final Set<class_4208> servicedCenters = new HashSet<>();
	/** Brain-Nodes that already got their announcement. */
	private final Set<class_4208> announced = new HashSet<>();
	/** Per-Brain-Node wall construction plan. */
	private final Map<class_4208, WallPlan> wallPlans = new HashMap<>();
	/** Per-Brain-Node outer wall construction plan. */
	private final Map<class_4208, WallPlan> outerWallPlans = new HashMap<>();
	/** Per-Brain-Node: the defender squad has been built. */
	private final Set<class_4208> defendersBuilt = new HashSet<>();
	/** Per-Brain-Node: the outer-wall defender squad has been built. */
	private final Set<class_4208> outerDefendersBuilt = new HashSet<>();
	/** Per-Brain-Node: the dome has been built. */
	private final Set<class_4208> domeBuilt = new HashSet<>();
	/** Per-Brain-Node: the expansion has happened. */
	private final Set<class_4208> expanded = new HashSet<>();
	/** Bell position → the player who placed a Brain-Node on it. */
	private final Map<class_4208, UUID> bellPlacers = new HashMap<>();
	/** Brain-Node position → its bound furnace. */
	private final Map<class_4208, class_4208> nodeFurnaces = new HashMap<>();

	public static BrainNodeData get(MinecraftServer server) {
		class_3218 overworld = server.method_30002();
		// Always stored through server.method_30002(), so callers in every dimension share one
		// instance.
		return overworld.method_17983().method_17924(
				BrainNodeData::load, BrainNodeData::new, NAME);
	}

	/**
	 * This is the live set. Changes made through it do not call method_80.
	 */
	public Set<class_4208> blocks() { return blocks; }
	public void addBlock(class_4208 pos) { if (blocks.add(pos)) method_80(); }
	public void removeBlock(class_4208 pos) { if (blocks.remove(pos)) method_80(); }

	// --- Discrete nodes ---

	public Set<class_4208> nodes() { return nodes; }
	public void addNode(class_4208 pos) { if (nodes.add(pos)) method_80(); }
	public void removeNode(class_4208 pos) { if (nodes.remove(pos)) method_80(); }

	// --- Serviced village centers ---

	/** True if this village center was already serviced. */
	public boolean isServiced(class_4208 center) { return servicedCenters.contains(center); }
	public void addServiced(class_4208 center) { if (servicedCenters.add(center)) method_80(); }

	// --- Per-Brain-Node announcement ---

	/** True if this Brain-Node already got its announcement. */
	public boolean isAnnounced(class_4208 brainNode) { return announced.contains(brainNode); }
	public void markAnnounced(class_4208 brainNode) { if (announced.add(brainNode)) method_80(); }

	// --- Node→Furnace association ---

	/** The furnace bound to this node, or null. */
	public class_4208 getNodeFurnace(class_4208 brainNode) {
		return nodeFurnaces.get(brainNode);
	}
	/** Bind a furnace to a node. */
	public void setNodeFurnace(class_4208 brainNode, class_4208 furnace) {
		// This replaces any earlier furnace bound to this node.
		nodeFurnaces.put(brainNode, furnace);
		method_80();
	}
	/** Remove a node's furnace binding. */
	public void removeNodeFurnace(class_4208 brainNode) {
		if (nodeFurnaces.remove(brainNode) != null) method_80();
	}
	/** A snapshot of all furnace bindings (node → its furnace). */
	public List<Map.Entry<class_4208, class_4208>> nodeFurnaces() {
		// A copy, so callers may bind or unbind furnaces while iterating it.
		return new ArrayList<>(nodeFurnaces.entrySet());
	}
	/** True if any furnace is bound to a node. */
	public boolean hasNodeFurnaces() { return !nodeFurnaces.isEmpty(); }

	// --- Wall plans ---

	public Collection<WallPlan> wallPlans() { return wallPlans.values(); }
	public WallPlan getWallPlan(class_4208 brainNode) { return wallPlans.get(brainNode); }
	/**
	 * Keyed by the plan's own brainNode(), replacing any earlier plan for that node.
	 */
	public void putWallPlan(WallPlan plan) { wallPlans.put(plan.brainNode(), plan); method_80(); }
	public void removeWallPlan(class_4208 brainNode) {
		// The outer wall plan and the outer defender flag are not touched here.
		if (wallPlans.remove(brainNode) != null) method_80();
		// Removing the wall also clears the defenders-built flag so they can be built again.
		if (defendersBuilt.remove(brainNode)) method_80();
	}

	// --- Outer wall plans + defender flag ---

	public Collection<WallPlan> outerWallPlans() { return outerWallPlans.values(); }
	public WallPlan getOuterWallPlan(class_4208 brainNode) { return outerWallPlans.get(brainNode); }
	public void putOuterWallPlan(WallPlan plan) { outerWallPlans.put(plan.brainNode(), plan); method_80(); }
	public boolean areOuterDefendersBuilt(class_4208 brainNode) { return outerDefendersBuilt.contains(brainNode); }
	public void markOuterDefendersBuilt(class_4208 brainNode) { if (outerDefendersBuilt.add(brainNode)) method_80(); }

	// --- Defender + dome flags ---

	/** True if the defender squad has already been built for this Brain-Node. */
	public boolean areDefendersBuilt(class_4208 brainNode) { return defendersBuilt.contains(brainNode); }
	public void markDefendersBuilt(class_4208 brainNode) { if (defendersBuilt.add(brainNode)) method_80(); }
	public boolean isDomeBuilt(class_4208 brainNode) { return domeBuilt.contains(brainNode); }
	public void markDomeBuilt(class_4208 brainNode) { if (domeBuilt.add(brainNode)) method_80(); }
	/** Set once per node. */
	public boolean isExpanded(class_4208 brainNode) { return expanded.contains(brainNode); }
	public void markExpanded(class_4208 brainNode) { if (expanded.add(brainNode)) method_80(); }

	// --- Bell placers ---

	/** Remember which player placed a Brain-Node on this bell. */
	public void recordBellPlacer(class_4208 bell, UUID player) {
		// Overwrites any earlier placer recorded for the same bell.
		bellPlacers.put(bell, player);
		method_80();
	}
	/** Take (and clear) the placer recorded for this bell — null if none. */
	public UUID takeBellPlacer(class_4208 bell) {
		// One-shot: a second call for the same bell returns null.
		UUID u = bellPlacers.remove(bell);
		if (u != null) method_80();
		return u;
	}

	// --- NBT persistence ---

	public static BrainNodeData load(class_2487 tag) {
		BrainNodeData d = new BrainNodeData();
		readPositions(tag, "blocks", d.blocks);
		readPositions(tag, "nodes", d.nodes);
		readPositions(tag, "serviced", d.servicedCenters);
		readPositions(tag, "announced", d.announced);
		readPositions(tag, "defenders", d.defendersBuilt);
		readPositions(tag, "outerDefenders", d.outerDefendersBuilt);
		readPositions(tag, "dome", d.domeBuilt);
		readPositions(tag, "expanded", d.expanded);
		// Per-node economies.
		class_2499 econList = tag.method_10554("econs", 10);
		for (int i = 0; i < econList.size(); i++) {
			class_2487 c = econList.method_10602(i);
			class_5321<class_1937> dim = class_5321.method_29179(class_7924.field_41223,
					new class_2960(c.method_10558("dim")));
			class_4208 key = class_4208.method_19443(dim, class_2338.method_10092(c.method_10537("pos")));
			Econ e = d.new Econ();
			// A saved level below 1 is raised to 1. The emerald balance is taken as stored.
			e.level = Math.max(1, c.method_10550("level"));
			e.emeralds = c.method_10550("emeralds");
			e.organicPoints = Math.max(0, c.method_10550("organic"));
			// method_75 always writes "income", so the never-paid marker survives a save and load.
			e.lastIncomeDay = c.method_10545("income") ? c.method_10537("income") : Long.MIN_VALUE;
			d.econs.put(key, e);
		}
		// Legacy single economy → attach to the first block so old saves keep their level.
		if (econList.isEmpty() && tag.method_10545("level") && !d.blocks.isEmpty()) {
			Econ e = d.new Econ();
			e.level = Math.max(1, tag.method_10550("level"));
			e.emeralds = tag.method_10550("emeralds");
			e.lastIncomeDay = tag.method_10545("lastIncomeDay") ? tag.method_10537("lastIncomeDay") : Long.MIN_VALUE;
			d.econs.put(d.blocks.iterator().next(), e);
		}
		class_2499 walls = tag.method_10554("wallPlans", 10);
		for (int i = 0; i < walls.size(); i++) {
			// Keyed by brainNode(), as in putWallPlan.
			WallPlan plan = WallPlan.load(walls.method_10602(i));
			d.wallPlans.put(plan.brainNode(), plan);
		}
		class_2499 outerWalls = tag.method_10554("outerWallPlans", 10);
		for (int i = 0; i < outerWalls.size(); i++) {
			WallPlan plan = WallPlan.load(outerWalls.method_10602(i));
			d.outerWallPlans.put(plan.brainNode(), plan);
		}
		class_2499 bells = tag.method_10554("bellPlacers", 10);
		for (int i = 0; i < bells.size(); i++) {
			class_2487 c = bells.method_10602(i);
			class_5321<class_1937> dim = class_5321.method_29179(class_7924.field_41223,
					new class_2960(c.method_10558("dim")));
			d.bellPlacers.put(class_4208.method_19443(dim, class_2338.method_10092(c.method_10537("pos"))),
					c.method_25926("player"));
		}
		// Node→Furnace bindings (node dim + node pos, furnace dim + furnace pos).
		class_2499 furnaces = tag.method_10554("nodeFurnaces", 10);
		for (int i = 0; i < furnaces.size(); i++) {
			class_2487 c = furnaces.method_10602(i);
			class_5321<class_1937> dim = class_5321.method_29179(class_7924.field_41223,
					new class_2960(c.method_10558("dim")));
			class_5321<class_1937> fdim = class_5321.method_29179(class_7924.field_41223,
					new class_2960(c.method_10558("fdim")));
			d.nodeFurnaces.put(
					class_4208.method_19443(dim, class_2338.method_10092(c.method_10537("node"))),
					class_4208.method_19443(fdim, class_2338.method_10092(c.method_10537("furnace"))));
		}
		return d;
	}

	/**
	 * Section names written here must match the ones load reads.
	 */
	public class_2487 method_75(class_2487 tag) {
		writePositions(tag, "blocks", blocks);
		writePositions(tag, "nodes", nodes);
		writePositions(tag, "serviced", servicedCenters);
		writePositions(tag, "announced", announced);
		writePositions(tag, "defenders", defendersBuilt);
		writePositions(tag, "outerDefenders", outerDefendersBuilt);
		writePositions(tag, "dome", domeBuilt);
		writePositions(tag, "expanded", expanded);
		class_2499 econList = new class_2499();
		for (Map.Entry<class_4208, Econ> e : econs.entrySet()) {
			class_2487 c = new class_2487();
			// The dimension id is stored as text and the position as a long. load decodes them
			// with class_2960 and class_2338.method_10092.
			c.method_10582("dim", e.getKey().method_19442().method_29177().toString());
			c.method_10544("pos", e.getKey().method_19446().method_10063());
			c.method_10569("level", e.getValue().level);
			c.method_10569("emeralds", e.getValue().emeralds);
			c.method_10569("organic", e.getValue().organicPoints);
			c.method_10544("income", e.getValue().lastIncomeDay);
			econList.add(c);
		}
		tag.method_10566("econs", econList);
		class_2499 walls = new class_2499();
		for (WallPlan plan : wallPlans.values()) walls.add(plan.save());
		tag.method_10566("wallPlans", walls);
		class_2499 outerWalls = new class_2499();
		for (WallPlan plan : outerWallPlans.values()) outerWalls.add(plan.save());
		tag.method_10566("outerWallPlans", outerWalls);
		class_2499 bells = new class_2499();
		for (Map.Entry<class_4208, UUID> e : bellPlacers.entrySet()) {
			class_2487 c = new class_2487();
			c.method_10582("dim", e.getKey().method_19442().method_29177().toString());
			c.method_10544("pos", e.getKey().method_19446().method_10063());
			c.method_25927("player", e.getValue());
			bells.add(c);
		}
		tag.method_10566("bellPlacers", bells);
		class_2499 furnaces = new class_2499();
		for (Map.Entry<class_4208, class_4208> e : nodeFurnaces.entrySet()) {
			class_2487 c = new class_2487();
			c.method_10582("dim", e.getKey().method_19442().method_29177().toString());
			c.method_10544("node", e.getKey().method_19446().method_10063());
			c.method_10582("fdim", e.getValue().method_19442().method_29177().toString());
			c.method_10544("furnace", e.getValue().method_19446().method_10063());
			furnaces.add(c);
		}
		tag.method_10566("nodeFurnaces", furnaces);
		return tag;
	}

	private static void writePositions(class_2487 tag, String key, Set<class_4208> set) {
		class_2499 list = new class_2499();
		for (class_4208 gp : set) {
			class_2487 c = new class_2487();
			c.method_10582("dim", gp.method_19442().method_29177().toString());
			c.method_10544("pos", gp.method_19446().method_10063());
			list.add(c);
		}
		tag.method_10566(key, list);
	}

	private static void readPositions(class_2487 tag, String key, Set<class_4208> out) {
		// Type 10 requests compound entries, the kind writePositions stores. An absent key yields
		// an empty list.
		class_2499 list = tag.method_10554(key, 10);
		for (int i = 0; i < list.size(); i++) {
			class_2487 c = list.method_10602(i);
			class_5321<class_1937> dim = class_5321.method_29179(class_7924.field_41223,
					new class_2960(c.method_10558("dim")));
			out.add(class_4208.method_19443(dim, class_2338.method_10092(c.method_10537("pos"))));
		}
	}
}
