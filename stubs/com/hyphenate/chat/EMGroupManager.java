// Stand-in for the IM SDK 3.x (com.hyphenate.chat): only the members this app calls.
// The app's backend creates and changes groups on the IM cloud; here those calls land in memory, and
// loadAllGroups gives the logged-in user the groups they own or belong to.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private List<EMGroup> loaded = new ArrayList<>();

    public synchronized EMGroup createGroup(String groupId, String groupName, String owner, List<String> members) {
        EMGroup group = new EMGroup(groupId, groupName, owner);
        group.members.addAll(members);
        groups.put(groupId, group);
        return group;
    }

    public synchronized void addUsersToGroup(String groupId, String[] newMembers) {
        // An unknown group id throws NullPointerException here, where the SDK's call declares
        // HyphenateException.
        groups.get(groupId).members.addAll(Arrays.asList(newMembers));
    }

    public synchronized void removeUserFromGroup(String groupId, String username) {
        groups.get(groupId).members.remove(username);
    }

    public synchronized void destroyGroup(String groupId) {
        loaded.remove(groups.remove(groupId));
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    public synchronized void loadAllGroups() {
        String user = EMClient.getInstance().getCurrentUser();
        loaded = new ArrayList<>();
        for (EMGroup group : groups.values()) {
            if (user != null && (user.equals(group.getOwner()) || group.members.contains(user))) {
                loaded.add(group);
            }
        }
    }

    public synchronized List<EMGroup> getAllGroups() {
        return new ArrayList<>(loaded);
    }
}
