/*
 * Keeps the logged-in user as separate keys in SPUtils and two account lists stored as Gson JSON
 * under their own keys. saveCurrentUser writes the single-user keys, then upserts the same data
 * into the main list. getCurrentUser rebuilds a CurrentUser from those keys, and
 * removeCurrentUser(CurrentUser) clears them only when the accounts match before dropping the
 * account from the list. The list helpers follow a read, filter by account, append and rewrite
 * pattern, and nothing is cached between calls.
 */
package com.ralrotix.core.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrotix.core.callback.SdkCallManager;
import com.ralrotix.core.entity.LoginDetails;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.utils.LogUtils;
import com.ralrotix.core.utils.SPUtils;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class UserManager {

    /**
     * 清空登录缓存
     */
    private static void removeCurrentUser(){
        SPUtils.getInstance().remove("token");
        SPUtils.getInstance().remove("saved_account");
        SPUtils.getInstance().remove("current_login_type");
        SPUtils.getInstance().remove("current_user_id");
        SPUtils.getInstance().remove("current_user_password");
        SPUtils.getInstance().remove("current_user_ageStatus");
    }

    /**
     * 记录当前的登录信息
     * 保存单个的用户信息 为了记录当前登录用户
     * 同时更新用户信息集合
     */
    public static void saveCurrentUser(LoginDetails loginDetails) {
        // These key names must match the ones read back in getCurrentUser and removed by the clear
        // methods.
        SPUtils.getInstance().put("token", loginDetails.token);
        SPUtils.getInstance().put("saved_account", loginDetails.account);
        SPUtils.getInstance().put("current_login_type", loginDetails.loginType);
        SPUtils.getInstance().put("current_user_id", loginDetails.userId);
        SPUtils.getInstance().put("current_user_password", loginDetails.password);
        SPUtils.getInstance().put("current_user_ageStatus", loginDetails.age_status);
        // 保存到用户信息集合
        CurrentUser currentUser = new CurrentUser();
        currentUser.setUserId(loginDetails.userId);
        currentUser.setToken(loginDetails.token);
        currentUser.setLoginType(loginDetails.loginType);
        currentUser.setAccount(loginDetails.account);
        currentUser.setPassword(loginDetails.password);
        currentUser.setAgeStatus(loginDetails.age_status);
        // 更新集合保存的用户信息
        addUserLinklist(currentUser);
    }

    /**
     * 添加到用户列表中
     *
     * @param currentUser 用户实体
     */
    private static void addUserLinklist(CurrentUser currentUser) {
        // The upsert drops every entry with the same account (case-sensitive) and appends the new
        // one, so the latest login ends up last; saving A into [A, B] gives [B, A].
        LinkedList<CurrentUser> linkedList = UserManager.getUserLinkValue();

        Iterator<CurrentUser> iterator = linkedList.iterator();
        while (iterator.hasNext()) {
            CurrentUser next = iterator.next();
            if (next.getAccount().equals(currentUser.getAccount())) {
                //如果账户存在了  就先移除
                iterator.remove();
            }
        }

        linkedList.add(currentUser);

        Gson gson = new Gson();
        String listUsers = gson.toJson(linkedList);
        // The whole list is rewritten as one JSON string under this key on every save.
        SPUtils.getInstance().put("current_user_list", listUsers);
    }

    /**
     * 移除登录信息
     */
    public static void removeCurrentUser(CurrentUser currentUser){
        // The current-user match ignores case, but the list removal below uses exact equals;
        // removing "tom" while "Tom" is logged in clears the keys and leaves "Tom" in the list.
        if(getCurrentUser().getAccount().equalsIgnoreCase(currentUser.getAccount())){
            removeCurrentUser();
        }
        LinkedList<CurrentUser> linkedList = UserManager.getUserLinkValue();
        Iterator<CurrentUser> iterator = linkedList.iterator();
        while (iterator.hasNext()) {
            CurrentUser next = iterator.next();
            if (next.getAccount().equals(currentUser.getAccount())) {
                iterator.remove();
            }
        }
        Gson gson = new Gson();
        String listUsers = gson.toJson(linkedList);
        SPUtils.getInstance().put("current_user_list", listUsers);
    }


    /**
     * Uses the same upsert as addUserLinklist, but on the separate "current_password_user_list"
     * key, so it never changes the main list.
     */
    public static void addPasswordCurrentUser(CurrentUser currentUser) {
        LinkedList<CurrentUser> linkedList = UserManager.getUserPasswordLinkValue();

        Iterator<CurrentUser> iterator = linkedList.iterator();
        while (iterator.hasNext()) {
            CurrentUser next = iterator.next();
            if (next.getAccount().equals(currentUser.getAccount())) {
                //如果账户存在了  就先移除
                iterator.remove();
            }
        }

        linkedList.add(currentUser);

        Gson gson = new Gson();
        String listUsers = gson.toJson(linkedList);
        SPUtils.getInstance().put("current_password_user_list", listUsers);

    }

    public static LinkedList<CurrentUser> getUserPasswordLinkValue() {
        String usersJson = SPUtils.getInstance().getString("current_password_user_list");
        LogUtils.d("Get user link value");
        // The anonymous TypeToken subclass captures the generic type, so Gson builds a LinkedList
        // of CurrentUser rather than raw maps.
        Type listType = new TypeToken<LinkedList<CurrentUser>>() {
        }.getType();
        LinkedList<CurrentUser> users = new Gson().fromJson(usersJson, listType);
        // Gson returns null for absent or empty JSON, so callers always get a list they can
        // modify, even on the first run.
        return users == null ? new LinkedList<CurrentUser>() : users;
    }

    /**
     * 获取用户的集合
     */
    public static LinkedList<CurrentUser> getUserLinkValue() {
        String usersJson = SPUtils.getInstance().getString("current_user_list");
        LogUtils.d("Get user link value");
        Type listType = new TypeToken<LinkedList<CurrentUser>>() {
        }.getType();
        LinkedList<CurrentUser> users = new Gson().fromJson(usersJson, listType);
        return users == null ? new LinkedList<CurrentUser>() : users;
    }

    /**
     * 获取当前的用户的信息
     */
    public static CurrentUser getCurrentUser(){
        // A new object is built from the stored keys on every call, so changes to it are not
        // saved; age status defaults to 0 when absent.
        CurrentUser currentUser = new CurrentUser();
        String account = SPUtils.getInstance().getString("saved_account");
        String token = SPUtils.getInstance().getString("token");
        currentUser.setAccount(account);
        currentUser.setLoginType(SPUtils.getInstance().getString("current_login_type"));
        currentUser.setToken(token);
        currentUser.setUserId(SPUtils.getInstance().getString("current_user_id"));
        currentUser.setPassword(SPUtils.getInstance().getString("current_user_password"));
        currentUser.setAgeStatus(SPUtils.getInstance().getInt("current_user_ageStatus", 0));
        return currentUser;
    }

    /**
     *清空用户登录信息
     */
    public static void clearCurrentUser() {
        // Removes the login keys and five bind flags, but keeps age status and both account lists.
        SPUtils.getInstance().remove("token");
        SPUtils.getInstance().remove("saved_account");
        SPUtils.getInstance().remove("current_login_type");
        SPUtils.getInstance().remove("current_user_id");
        SPUtils.getInstance().remove("current_user_password");
        SPUtils.getInstance().remove("is_bind_google");
        SPUtils.getInstance().remove("is_bind_twitter");
        SPUtils.getInstance().remove("is_bind_facebook");
        SPUtils.getInstance().remove("is_bind_line");
        SPUtils.getInstance().remove("is_bind_mailbox");
    }

    /**
     * 成功的时候返回的登录结果
     */
    public static void loadLoginSuccessResult(LoginDetails loginDetails) {
        // Reports success to the shared login callback with code 0 and the given details.
        SdkCallManager.getInstance().getLoginDetailsCallBack
                ().onSuccess(new ResponseMod<>(0, "登陆成功", loginDetails));
    }

    /**
     * 登录失败返回的结果
     */
    public static void loadLoginFailedResult() {
        // Reports failure with code 8007 and no details, so listeners must handle null data.
        SdkCallManager.getInstance().getLoginDetailsCallBack
                ().onFail(new ResponseMod<LoginDetails>(8007, "登陆失败", null));
    }
}
