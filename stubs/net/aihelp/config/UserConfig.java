/*
 * build() copies the builder's user id, name, tags and custom data unchanged into public final
 * fields.
 */
package net.aihelp.config;

/** Part of the AIHelp stand-in (see net.aihelp.init.AIHelpSupport): the user's details, kept as given. */
public class UserConfig {

    public final String userId;
    public final String userName;
    public final String userTags;
    public final String customData;

    private UserConfig(Builder builder) {
        userId = builder.userId;
        userName = builder.userName;
        userTags = builder.userTags;
        customData = builder.customData;
    }

    public static class Builder {
        private String userId;
        private String userName;
        private String userTags;
        private String customData;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder setUserTags(String userTags) {
            this.userTags = userTags;
            return this;
        }

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public UserConfig build() {
            return new UserConfig(this);
        }
    }
}
