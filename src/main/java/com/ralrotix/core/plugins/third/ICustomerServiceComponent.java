package com.ralrotix.core.plugins.third;

import android.app.Activity;

/**
 * 客服接口
 */
public interface ICustomerServiceComponent {

   /**
     *  打开客服界面
     *  @param context
     *  @param userId      用户的ID
     *  @param subuserId
     *  @param serverId    服务器的ID
     *  @param roleName    角色名称
     *  @param roleLevel   角色等级
     *  @param projectSign
     */
   public void openService(Activity context, String userId, String subuserId, String serverId, String roleName, String roleLevel, String projectSign );


    /**
     *  打开客服界面
     *  @param context
     */
    public void openService(Activity context);
}
