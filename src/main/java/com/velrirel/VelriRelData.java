/*
 * Holds the current platform login, channel account and game role details in a process-wide
 * singleton. Login data arrives as a JSON string through setTopLoginData, which stores and
 * persists it and then fills the login fields through parseJsonData. getTopLoginData falls back to
 * the persisted copy when memory holds none. Most role setters also persist each value before
 * keeping it in memory, while the role getters read memory only.
 */
package com.velrirel;

import android.text.TextUtils;

import com.velrirel.utils.log.VelriRelLog;
import com.velrirel.utils.util.LogUtil;
import com.velrirel.utils.util.SPUtils;

import org.json.JSONObject;

public class VelriRelData {
  private static VelriRelData _instance;

  /**
   * Top 平台参数
   */
  private int _topUserID;
  private String _topUserName;
  private String _topToken;
  private String _topLoginData;

  private final String TOP_USER_ID="top_user_id";
  private final String TOP_USER_NAME="top_user_name";
  private final String TOP_USER_TOKEN="top_user_name";

  /**
   * 渠道平台参数
   */
    private String _sdkUserID;
    private String _sdkUserName;
    private String _topPlatformID;

    /**
     * 角色信息
     */
    private String _gameUserID; //游戏用户ID
    private String _gameUserName; //游戏用户名称
    private String _gameUserLevel; //游戏用户等级
    private String _gameUserCreateTime; //游戏用户创建时间
    private String _serverId; //当前游戏服务器id
    private String _serverName; //当前游戏服务器名

  private VelriRelData(){

  }

  public static VelriRelData getInstance() {
    // Created on the first call and shared afterwards.
    if (_instance == null) {
      _instance = new VelriRelData();
    }
    return _instance;
  }

  public void parseJsonData(String data) {
    LogUtil.d("parseJsonData: "+data);
    // Null or empty input returns at once, leaving every field as it was.
    if(TextUtils.isEmpty(data)){
      return;
    }
    try {
      JSONObject dataObj = new JSONObject(data);
      // Login fields are read only when topUserID is present. The six keys are read in order, so a
      // missing later key throws after earlier fields were already updated. platformID is read as
      // an int and stored as text, e.g. 12 becomes "12".
      if (dataObj.has("topUserID")) {
        _topUserID = dataObj.getInt("topUserID");
        _topUserName = dataObj.getString("topUserName");
        _sdkUserID = dataObj.getString("sdkUserID");
        _sdkUserName = dataObj.getString("sdkUserName");
        _topPlatformID = String.valueOf(dataObj.getInt("platformID"));
        _topToken = dataObj.getString("token");
      }
      // Reached only when parsing succeeds. Valid JSON without topUserID is kept as login data
      // with no field changed, while invalid JSON or a missing key leaves the previous value here.
      _topLoginData=data;
    } catch (Throwable t) {
      VelriRelLog.getInstance().e(t);
    }
  }

  public int getTopUserID() {
    return _topUserID;
  }

  public void setTopUserID(int topUserID) {
    _topUserID = topUserID;
  }

  public String getTopUserName() {
    return _topUserName;
  }

  public void setTopUserName(String topUserName) {
    _topUserName = topUserName;
  }

  public String getTopToken() {
    return _topToken;
  }

  public void setTopToken(String topToken) {
    _topToken = topToken;
  }

  public String getTopLoginData() {
    // Falls back to the persisted value when memory holds null or an empty string, and to an empty
    // string when nothing was persisted.
    if(TextUtils.isEmpty(_topLoginData)){
      return SPUtils.getInstance().getString("top_login_data","");
    }
    return _topLoginData;
  }

  public void setTopLoginData(String topLoginData) {
    // The raw value is kept in memory and persisted before parsing, so both stay set even if
    // parsing fails partway.
    _topLoginData = topLoginData;
    // A null argument is stored as an empty value.
    SPUtils.getInstance().put("top_login_data",topLoginData == null ? "" : topLoginData);
    this.parseJsonData(topLoginData);
  }

    public String getSdkUserID() {
        return _sdkUserID;
    }

    public void setSdkUserID(String sdkUserID) {
        _sdkUserID = sdkUserID;
    }

    public String getSdkUserName() {
        return _sdkUserName;
    }

    public void setSdkUserName(String sdkUserName) {
        _sdkUserName = sdkUserName;
    }

  public String getTopPlatformID() {
    return _topPlatformID;
  }

  public void setTopPlatformID(String topPlatformID) {
    _topPlatformID = topPlatformID;
  }

    public String getGameUserID() {
        return _gameUserID;
    }

    public void setGameUserID(String gameUserID) {
        // Persisted under its own key first; the getter still returns only the in-memory value.
        SPUtils.getInstance().put("game_user_id",gameUserID);
        _gameUserID = gameUserID;
    }

    public String getGameUserName() {
        return _gameUserName;
    }

    public void setGameUserName(String gameUserName) {
        SPUtils.getInstance().put("game_user_name",gameUserName);
        _gameUserName = gameUserName;
    }

    public String getGameUserLevel() {
        return _gameUserLevel;
    }

    public void setGameUserLevel(String gameUserLevel) {
        SPUtils.getInstance().put("game_user_level",gameUserLevel);
        _gameUserLevel = gameUserLevel;
    }

    public String getGameUserCreateTime() {
        return _gameUserCreateTime;
    }

    public void setGameUserCreateTime(String _gameUserCreateTime) {
        // Unlike the other role setters, this one keeps the value in memory only and does not
        // persist it.
        this._gameUserCreateTime = _gameUserCreateTime;
    }

    public String getServerId() {
        return _serverId;
    }

    public void setServerId(String serverId) {
        SPUtils.getInstance().put("game_serverId",serverId);
        _serverId = serverId;
    }

    public String getServerName() {
        return _serverName;
    }

    public void setServerName(String serverName) {
        SPUtils.getInstance().put("game_serverName",serverName);
        _serverName = serverName;
    }
}
