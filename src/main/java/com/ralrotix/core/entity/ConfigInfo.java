/*
 * Holds one configuration record as a tree of plain Serializable beans. The root ConfigInfo has
 * two int flags, four nested section beans and one list of level entries, and each part is read
 * through a getter and replaced through a setter. Most leaves are seven-string label beans with
 * the keys zh, en, tc, th, ind, ko and jp, so a caller picks the label bean by getter and then the
 * string by key. No method computes, validates or copies anything: every getter hands back the
 * stored reference and every setter overwrites it, so an instance shares state with whoever else
 * holds those references. Object fields start null except the "" strings in DescBean and QaDetails
 * and the empty tabList in QaBean, so a chain such as
 * getPlatform_constant_params().getVip_centre().getEn() needs a null check at each level.
 */
package com.ralrotix.core.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Root of the tree. Java serialization can write the whole graph only because every field type
 * reachable from here also implements Serializable, and ArrayList does too. No serialVersionUID is
 * declared, so the runtime derives one from the class shape. Adding, removing or renaming a field
 * therefore changes that value, and instances serialized before the change no longer read back.
 */
public class ConfigInfo implements Serializable {
    /**
     * 是否展示生日
     */
    private int is_show_birthday;
    /**
     * 是否展示地址
     */
    private int is_show_address;
    /**
     * VIP礼包状态
     */
    private VipGiftStatusBean vip_gift_status;
    /**
     * 游戏显示按钮
     */
    private GameDisplayStatusBean game_display_status;
    /**
     * The largest section, with thirty separate label beans beneath it. It is null until
     * setPlatform_constant_params runs, so every lookup that goes through it needs a null check
     * first.
     */
    private PlatformConstantParamsBean platform_constant_params;
    /**
     * Holds two lists, vip_detail and qa, rather than label strings. Its type VipCommonQaBean is a
     * different class from PlatformConstantParamsBean.YokaVipCommonQaBean, which is only a
     * seven-key label despite the similar name.
     */
    private VipCommonQaBean vip_common_qa;
    /**
     * A list of level entries. It shares its field name with PlatformConstantParamsBean.vip_level
     * but has a different type: an ArrayList of VipLevelBeanX here, against one VipLevelBean label
     * there. Because the field is declared as ArrayList and not List, a caller must pass an
     * ArrayList or a subclass of it.
     */
    private ArrayList<VipLevelBeanX> vip_level;


    /**
     * Returns the raw int with no range applied. A ConfigInfo whose flag was never set reports 0,
     * the same as one set to 0 on purpose, so a caller cannot tell the two apart.
     */
    public int getIs_show_birthday() {
        return is_show_birthday;
    }

    /**
     * Stores any int, negative or large, without checking it against 0 or 1; the getter later
     * returns exactly this value.
     */
    public void setIs_show_birthday(int is_show_birthday) {
        this.is_show_birthday = is_show_birthday;
    }

    /**
     * Behaves like getIs_show_birthday: it returns the stored int, or 0 when setIs_show_address
     * has not been called.
     */
    public int getIs_show_address() {
        return is_show_address;
    }

    /**
     * No validation, as in setIs_show_birthday. The two flags are independent fields, and setting
     * one never changes the other.
     */
    public void setIs_show_address(int is_show_address) {
        this.is_show_address = is_show_address;
    }

    /**
     * Returns the stored bean or null. The object is not copied, so setting a label on the
     * returned bean changes what every later caller of this getter sees.
     */
    public VipGiftStatusBean getVip_gift_status() {
        return vip_gift_status;
    }

    /**
     * Replaces the whole section at once. The three label beans inside the old section are not
     * merged into the new one; they are simply no longer reachable from here.
     */
    public void setVip_gift_status(VipGiftStatusBean vip_gift_status) {
        this.vip_gift_status = vip_gift_status;
    }

    /**
     * Null until setGame_display_status runs. A caller reaching a label through it, for example
     * getGame_display_status().getStart().getEn(), needs a null check at both bean levels.
     */
    public GameDisplayStatusBean getGame_display_status() {
        return game_display_status;
    }

    /**
     * Stores the reference given, including null, which drops all three game display labels
     * together.
     */
    public void setGame_display_status(GameDisplayStatusBean game_display_status) {
        this.game_display_status = game_display_status;
    }

    /**
     * Null until set. With thirty label beans beneath it, a null here makes every one of those
     * labels unreachable, so check it before chaining further getters.
     */
    public PlatformConstantParamsBean getPlatform_constant_params() {
        return platform_constant_params;
    }

    /**
     * Swaps the whole label set in one step. Passing a bean whose own fields are null keeps the
     * section present but leaves each label missing.
     */
    public void setPlatform_constant_params(PlatformConstantParamsBean platform_constant_params) {
        this.platform_constant_params = platform_constant_params;
    }

    /**
     * Returns the questions-and-details section or null. Its two lists are then read through getQa
     * and getVip_detail on the returned bean.
     */
    public VipCommonQaBean getVip_common_qa() {
        return vip_common_qa;
    }

    /**
     * Keeps the caller's bean by reference, so edits the caller later makes to that bean or its
     * lists also show through this ConfigInfo.
     */
    public void setVip_common_qa(VipCommonQaBean vip_common_qa) {
        this.vip_common_qa = vip_common_qa;
    }

    /**
     * Returns the list object itself, or null if it was never set. Adding to or clearing the
     * returned list changes this ConfigInfo's state, and the entries stay in the order the list
     * was given.
     */
    public ArrayList<VipLevelBeanX> getVip_level() {
        return vip_level;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list appear
     * here. Passing null makes getVip_level return null.
     */
    public void setVip_level(ArrayList<VipLevelBeanX> vip_level) {
        this.vip_level = vip_level;
    }


    /**
     * Groups three label beans, one for each of the fields unable, receive and received. Nothing
     * here records which state applies; the caller chooses the getter that matches the state it
     * already knows. All three fields start null.
     */
    public static class VipGiftStatusBean implements Serializable {
        /**
         * 不可领取
         */
        private UnableBean unable;
        /**
         * 可领取
         */
        private ReceiveBean receive;
        /**
         * 已领取
         */
        private ReceivedBean received;

        /**
         * Returns the unable label bean or null. It is one of three parallel beans, and the choice
         * among them is left entirely to the caller.
         */
        public UnableBean getUnable() {
            return unable;
        }

        /**
         * Each of the three setters here touches only its own field, so updating one state's label
         * leaves the other two unchanged.
         */
        public void setUnable(UnableBean unable) {
            this.unable = unable;
        }

        /**
         * Note the one-letter difference. getReceive returns the ReceiveBean held in the receive
         * field, while getReceived below returns the separate ReceivedBean.
         */
        public ReceiveBean getReceive() {
            return receive;
        }

        public void setReceive(ReceiveBean receive) {
            this.receive = receive;
        }

        /**
         * Null until setReceived runs. Being a different field from receive, it can hold text even
         * while receive is still null.
         */
        public ReceivedBean getReceived() {
            return received;
        }

        public void setReceived(ReceivedBean received) {
            this.received = received;
        }


        /**
         * Seven independent String keys, each null until its setter is called. The bean has no
         * fallback between keys, so a key left unset reads null even when another key, such as en,
         * is filled.
         */
        public static class UnableBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            /**
             * Returns the stored string as is, null on a fresh bean. Every getter below follows
             * the same pattern, one per key.
             */
            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }

        /**
         * Same seven-key shape as UnableBean, but a separate class. A ReceiveBean therefore cannot
         * be stored through setUnable or setReceived, and moving text between states means copying
         * each key with the setters.
         */
        public static class ReceiveBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }

        /**
         * Holds the text for the received field. Its name differs from ReceiveBean by one letter,
         * yet the compiler keeps the two apart: setReceive accepts only a ReceiveBean and
         * setReceived only a ReceivedBean.
         */
        public static class ReceivedBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }
    }

    /**
     * Groups three labels, appointment, reserved and start, each a separate seven-key bean that
     * starts null. The nested classes are declared in the reverse order of the fields, which has
     * no effect on behaviour.
     */
    public static class GameDisplayStatusBean implements Serializable {
        /**
         * 预约
         */
        private AppointmentBean appointment;
        /**
         * 已预约
         */
        private ReservedBean reserved;
        /**
         * 开始
         */
        private StartBean start;

        /**
         * Null until setAppointment runs. The three getters here read unrelated fields, so a bean
         * can, for example, have start filled while appointment is still null.
         */
        public AppointmentBean getAppointment() {
            return appointment;
        }

        /**
         * Replaces only the appointment label; reserved and start keep their current beans.
         */
        public void setAppointment(AppointmentBean appointment) {
            this.appointment = appointment;
        }

        /**
         * Returns the reserved label or null, independent of the other two fields.
         */
        public ReservedBean getReserved() {
            return reserved;
        }

        public void setReserved(ReservedBean reserved) {
            this.reserved = reserved;
        }

        /**
         * Returns the start label or null. A caller showing a button label from here must
         * null-check both this bean and the key it reads.
         */
        public StartBean getStart() {
            return start;
        }

        public void setStart(StartBean start) {
            this.start = start;
        }


        /**
         * The label bean stored in the start field, with keys zh through jp each null until set. A
         * key that was never filled reads null, with no fallback to another key.
         */
        public static class StartBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            /**
             * The plain stored value; an empty string and null stay distinct, so a caller that
             * treats both as missing must test for both.
             */
            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }

        /**
         * The label bean reached by getReserved. It has the same fields as StartBean and
         * AppointmentBean, but each is its own type, so GameDisplayStatusBean's setters reject the
         * wrong one at compile time.
         */
        public static class ReservedBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }

        /**
         * The label bean for the appointment field. As with its two siblings, all seven keys start
         * null, and its Serializable marker lets it be written along with the enclosing section.
         */
        public static class AppointmentBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }
    }

    /**
     * Holds thirty label fields, each typed with its own nested seven-key class, so the getter
     * name selects the label and the key getter selects the string. Every field starts null, and
     * the class offers no lookup by name: adding a label means adding a field, a nested class, a
     * getter and a setter together. Its vip_level field is a single VipLevelBean label and is
     * unrelated to ConfigInfo.vip_level, the list of VipLevelBeanX.
     */
    public static class PlatformConstantParamsBean implements Serializable {
        /**
         * 账号
         */
        private YokaAccountBean yoka_account;
        /**
         * 邮箱认证
         */
        private EmailBindedBean email_binded;
        /**
         * 电话认证
         */
        private PhoneBindedBean phone_binded;
        /**
         * VIP实名
         */
        private RealNamedBean real_named;
        /**
         * 绑定账号
         */
        private BindAccountBean bind_account;
        /**
         * 切换账号
         */
        private ChangeAccountBean change_account;
        /**
         * VIP标识
         */
        private YokaVipBean yoka_vip;
        /**
         * 会员中心
         */
        private VipCentreBean vip_centre;
        /**
         * VIP福利
         */
        private VipWelfareBean vip_welfare;
        /**
         * VIP经验值
         */
        private VipEmpiricalValueBean vip_empirical_value;
        /**
         * 当前角色
         */
        private CurrentRoleBean current_role;
        /**
         * 当前区服
         */
        private CurrentServerBean current_server;
        /**
         * 当前ID
         */
        private CurrentUidBean current_uid;
        /**
         * 个人信息
         */
        private PersonalInformationBean personal_information;
        /**
         * VIP生日
         */
        private VipBirthdateBean vip_birthdate;
        /**
         * VIP收货地址
         */
        private VipAddressBean vip_address;
        /**
         * 前往修改
         */
        private GotoModifyBean goto_modify;
        /**
         * 我的福利
         */
        private MyWelfareBean my_welfare;
        /**
         * 领取记录
         */
        private ReceiveRecordsBean receive_records;
        /**
         * 点击领取
         */
        private ClickToClaimBean click_to_claim;
        /**
         * 新游货架
         */
        private NewGameShelfBean new_game_shelf;
        /**
         * 更多游戏
         */
        private MoreGamesBean more_games;
        /**
         * 良心游戏
         */
        private GoodGamesBean good_games;
        /**
         * VIP常见问题
         */
        private YokaVipCommonQaBean yoka_vip_common_qa;
        /**
         * VIP晋升标准
         */
        private YokaVipPromotionStandardBean yoka_vip_promotion_standard;
        /**
         * VIP晋升标准等级
         */
        private VipLevelBean vip_level;
        /**
         * VIP晋升标准晋升条件
         */
        private VipPromoteConBean vip_promote_con;
        /**
         * VIP晋升标准晋升福利
         */
        private VipPromoteWelfareBean vip_promote_welfare;
        /**
         * VIP子角色 ID
         */
        private VipRoleBean vip_role;
        /**
         * VIP子角色 Server
         */
        private VipServerBean vip_server;

        /**
         * Returns the stored YokaAccountBean or null. No default bean is created on first read, so
         * repeated calls on an unset field keep returning null.
         */
        public YokaAccountBean getYoka_account() {
            return yoka_account;
        }

        /**
         * Accepts null, which clears this one label and leaves the other twenty-nine fields
         * unchanged.
         */
        public void setYoka_account(YokaAccountBean yoka_account) {
            this.yoka_account = yoka_account;
        }

        /**
         * email_binded and phone_binded are separate fields, so a caller showing both labels must
         * null-check each one on its own.
         */
        public EmailBindedBean getEmail_binded() {
            return email_binded;
        }

        public void setEmail_binded(EmailBindedBean email_binded) {
            this.email_binded = email_binded;
        }

        public PhoneBindedBean getPhone_binded() {
            return phone_binded;
        }

        public void setPhone_binded(PhoneBindedBean phone_binded) {
            this.phone_binded = phone_binded;
        }

        /**
         * Returns the real_named label or null. The bean holds text only; nothing in this class
         * records whether any real-name state is true.
         */
        public RealNamedBean getReal_named() {
            return real_named;
        }

        public void setReal_named(RealNamedBean real_named) {
            this.real_named = real_named;
        }

        /**
         * bind_account and change_account are distinct fields with distinct types, even though
         * both hold the same seven keys.
         */
        public BindAccountBean getBind_account() {
            return bind_account;
        }

        public void setBind_account(BindAccountBean bind_account) {
            this.bind_account = bind_account;
        }

        public ChangeAccountBean getChange_account() {
            return change_account;
        }

        public void setChange_account(ChangeAccountBean change_account) {
            this.change_account = change_account;
        }

        /**
         * Returns the yoka_vip label. It is a separate field from vip_centre, vip_welfare and
         * vip_empirical_value, and any of them can be null on its own.
         */
        public YokaVipBean getYoka_vip() {
            return yoka_vip;
        }

        public void setYoka_vip(YokaVipBean yoka_vip) {
            this.yoka_vip = yoka_vip;
        }

        public VipCentreBean getVip_centre() {
            return vip_centre;
        }

        public void setVip_centre(VipCentreBean vip_centre) {
            this.vip_centre = vip_centre;
        }

        public VipWelfareBean getVip_welfare() {
            return vip_welfare;
        }

        public void setVip_welfare(VipWelfareBean vip_welfare) {
            this.vip_welfare = vip_welfare;
        }

        /**
         * Returns text only. The numeric level_exp values are held in the VipLevelBeanX entries of
         * ConfigInfo.vip_level, not here.
         */
        public VipEmpiricalValueBean getVip_empirical_value() {
            return vip_empirical_value;
        }

        public void setVip_empirical_value(VipEmpiricalValueBean vip_empirical_value) {
            this.vip_empirical_value = vip_empirical_value;
        }

        /**
         * The three current_* getters, for role, server and uid, read independent fields; each can
         * be null while the others are set.
         */
        public CurrentRoleBean getCurrent_role() {
            return current_role;
        }

        public void setCurrent_role(CurrentRoleBean current_role) {
            this.current_role = current_role;
        }

        public CurrentServerBean getCurrent_server() {
            return current_server;
        }

        public void setCurrent_server(CurrentServerBean current_server) {
            this.current_server = current_server;
        }

        public CurrentUidBean getCurrent_uid() {
            return current_uid;
        }

        public void setCurrent_uid(CurrentUidBean current_uid) {
            this.current_uid = current_uid;
        }

        /**
         * Returns the personal_information label or null, with no link to the birthday or address
         * labels beside it.
         */
        public PersonalInformationBean getPersonal_information() {
            return personal_information;
        }

        public void setPersonal_information(PersonalInformationBean personal_information) {
            this.personal_information = personal_information;
        }

        /**
         * Shares a subject with ConfigInfo's is_show_birthday flag, but nothing in this class
         * links the two. The label can be present while the flag is 0, or the reverse.
         */
        public VipBirthdateBean getVip_birthdate() {
            return vip_birthdate;
        }

        public void setVip_birthdate(VipBirthdateBean vip_birthdate) {
            this.vip_birthdate = vip_birthdate;
        }

        /**
         * The same holds for vip_address and is_show_address: the label and the ConfigInfo flag
         * are stored apart and never checked against each other.
         */
        public VipAddressBean getVip_address() {
            return vip_address;
        }

        public void setVip_address(VipAddressBean vip_address) {
            this.vip_address = vip_address;
        }

        public GotoModifyBean getGoto_modify() {
            return goto_modify;
        }

        public void setGoto_modify(GotoModifyBean goto_modify) {
            this.goto_modify = goto_modify;
        }

        /**
         * my_welfare is a separate label from vip_welfare and vip_promote_welfare, each with its
         * own bean class.
         */
        public MyWelfareBean getMy_welfare() {
            return my_welfare;
        }

        public void setMy_welfare(MyWelfareBean my_welfare) {
            this.my_welfare = my_welfare;
        }

        /**
         * Returns the receive_records label or null; it holds no records, only the seven strings.
         */
        public ReceiveRecordsBean getReceive_records() {
            return receive_records;
        }

        public void setReceive_records(ReceiveRecordsBean receive_records) {
            this.receive_records = receive_records;
        }

        /**
         * Returns the click_to_claim label. VipGiftStatusBean's three state labels are stored
         * elsewhere, and no code here ties them together.
         */
        public ClickToClaimBean getClick_to_claim() {
            return click_to_claim;
        }

        public void setClick_to_claim(ClickToClaimBean click_to_claim) {
            this.click_to_claim = click_to_claim;
        }

        /**
         * The three game-list labels, new_game_shelf, more_games and good_games, each read their
         * own field and can be set or null independently.
         */
        public NewGameShelfBean getNew_game_shelf() {
            return new_game_shelf;
        }

        public void setNew_game_shelf(NewGameShelfBean new_game_shelf) {
            this.new_game_shelf = new_game_shelf;
        }

        public MoreGamesBean getMore_games() {
            return more_games;
        }

        public void setMore_games(MoreGamesBean more_games) {
            this.more_games = more_games;
        }

        public GoodGamesBean getGood_games() {
            return good_games;
        }

        public void setGood_games(GoodGamesBean good_games) {
            this.good_games = good_games;
        }

        /**
         * Returns a seven-key label only. The question list itself sits in
         * ConfigInfo.getVip_common_qa(), a different class with a similar name.
         */
        public YokaVipCommonQaBean getYoka_vip_common_qa() {
            return yoka_vip_common_qa;
        }

        public void setYoka_vip_common_qa(YokaVipCommonQaBean yoka_vip_common_qa) {
            this.yoka_vip_common_qa = yoka_vip_common_qa;
        }

        /**
         * Returns the yoka_vip_promotion_standard label or null; the detail rows live in
         * VipCommonQaBean.vip_detail, not here.
         */
        public YokaVipPromotionStandardBean getYoka_vip_promotion_standard() {
            return yoka_vip_promotion_standard;
        }

        public void setYoka_vip_promotion_standard(YokaVipPromotionStandardBean yoka_vip_promotion_standard) {
            this.yoka_vip_promotion_standard = yoka_vip_promotion_standard;
        }

        /**
         * Returns the VipLevelBean label, not a list. For the level entries use
         * ConfigInfo.getVip_level(), which shares this field name but holds VipLevelBeanX items.
         */
        public VipLevelBean getVip_level() {
            return vip_level;
        }

        public void setVip_level(VipLevelBean vip_level) {
            this.vip_level = vip_level;
        }

        /**
         * vip_promote_con and vip_promote_welfare match by name the promote_con and
         * promote_welfare fields of VipDetailBean, yet here each is a single label of a different
         * class.
         */
        public VipPromoteConBean getVip_promote_con() {
            return vip_promote_con;
        }

        public void setVip_promote_con(VipPromoteConBean vip_promote_con) {
            this.vip_promote_con = vip_promote_con;
        }

        public VipPromoteWelfareBean getVip_promote_welfare() {
            return vip_promote_welfare;
        }

        public void setVip_promote_welfare(VipPromoteWelfareBean vip_promote_welfare) {
            this.vip_promote_welfare = vip_promote_welfare;
        }

        /**
         * vip_role and vip_server are independent labels; setting one leaves the other as it was.
         */
        public VipRoleBean getVip_role() {
            return vip_role;
        }

        public void setVip_role(VipRoleBean vip_role) {
            this.vip_role = vip_role;
        }

        public VipServerBean getVip_server() {
            return vip_server;
        }

        public void setVip_server(VipServerBean vip_server) {
            this.vip_server = vip_server;
        }


        /**
         * The label bean returned by getYoka_account. Like every sibling below, it has the keys
         * zh, en, tc, th, ind, ko and jp, all null until set. Although the fields match, each
         * sibling is its own type, so this bean cannot be passed to another label's setter.
         */
        public static class YokaAccountBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }

        /**
         * Text for the email_binded field, reached by getEmail_binded. A key left unset reads
         * null, and no key falls back to another.
         */
        public static class EmailBindedBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }

        /**
         * Text for phone_binded. It is structurally identical to EmailBindedBean, yet the two
         * classes do not convert into each other, so copying text between them goes key by key
         * through the setters.
         */
        public static class PhoneBindedBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }

        /**
         * The label for real_named, set with setReal_named. It implements Serializable like its
         * siblings, so it is written along with the enclosing PlatformConstantParamsBean when the
         * tree is serialized.
         */
        public static class RealNamedBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }

        /**
         * Backs bind_account. It declares no constructor, so a new instance comes from the
         * implicit no-argument one and holds nulls until each setter is called.
         */
        public static class BindAccountBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }

        /**
         * Backs change_account. It is separate from BindAccountBean even though both hold the same
         * seven keys, and each sits in its own field of PlatformConstantParamsBean.
         */
        public static class ChangeAccountBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }

        /**
         * Backs yoka_vip. Each getter returns the stored reference unchanged, so an empty string
         * and null stay distinct and a caller must handle both.
         */
        public static class YokaVipBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }

        /**
         * Backs vip_centre. Its setters overwrite one key each, so filling en leaves the other six
         * keys as they were, null or previously set.
         */
        public static class VipCentreBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }

        /**
         * Backs vip_welfare. It is a different class from MyWelfareBean, VipPromoteWelfareBean and
         * Qa.PromoteWelfareBean, whatever their shared shape.
         */
        public static class VipWelfareBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }

        /**
         * Backs vip_empirical_value and holds strings only; it keeps no numbers, whereas
         * VipLevelBeanX carries the int level_exp.
         */
        public static class VipEmpiricalValueBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }

        /**
         * Backs current_role with seven label strings. It stores no role data itself, only text
         * that starts null.
         */
        public static class CurrentRoleBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }

        /**
         * Backs current_server with the same seven keys; independent of CurrentRoleBean and
         * CurrentUidBean, each in its own field.
         */
        public static class CurrentServerBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }

        /**
         * Holds text for the current_uid label only; no uid value is kept in this bean, just seven
         * strings.
         */
        public static class CurrentUidBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }

        /**
         * Backs personal_information. Like the others, it is replaced as a whole through
         * setPersonal_information or edited key by key through its own setters.
         */
        public static class PersonalInformationBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }

        /**
         * Backs vip_birthdate with String keys only; no date type is involved, and each key is
         * whatever text was set, or null.
         */
        public static class VipBirthdateBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }

        /**
         * Backs vip_address with seven String keys; it holds label text, not address fields.
         */
        public static class VipAddressBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }

        /**
         * Backs goto_modify. Its keys start null, and each getter returns exactly what the
         * matching setter last stored.
         */
        public static class GotoModifyBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }

        /**
         * Backs my_welfare, one of several welfare-named labels that are each a distinct class
         * with its own field.
         */
        public static class MyWelfareBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }

        /**
         * Backs receive_records with seven strings; the bean holds no list despite the plural
         * name.
         */
        public static class ReceiveRecordsBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }

        /**
         * Backs click_to_claim. Its text is independent of the three VipGiftStatusBean state
         * labels, which live in another section.
         */
        public static class ClickToClaimBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }

        /**
         * Backs new_game_shelf. Like its game-list siblings, it is null in the parent until
         * setNew_game_shelf is called.
         */
        public static class NewGameShelfBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }

        /**
         * Backs more_games, with seven independent keys that start null.
         */
        public static class MoreGamesBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }

        /**
         * Backs good_games. Its shape matches MoreGamesBean, but the two classes are not
         * interchangeable in the parent's setters.
         */
        public static class GoodGamesBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }

        /**
         * Backs yoka_vip_common_qa with label text only. Not to be confused with
         * ConfigInfo.VipCommonQaBean, which holds the qa and vip_detail lists.
         */
        public static class YokaVipCommonQaBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }

        /**
         * Backs yoka_vip_promotion_standard with seven strings. It has no link to the
         * VipDetailBean rows beyond the subject its field name suggests.
         */
        public static class YokaVipPromotionStandardBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }

        /**
         * Backs the vip_level label of PlatformConstantParamsBean. It is a single seven-key bean,
         * unlike ConfigInfo.vip_level, which is a list of VipLevelBeanX.
         */
        public static class VipLevelBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }

        /**
         * Backs vip_promote_con. It is a separate class from Qa.PromoteConBean, which
         * VipDetailBean uses, even though both have the same seven keys.
         */
        public static class VipPromoteConBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }

        /**
         * Backs vip_promote_welfare. It is distinct from Qa.PromoteWelfareBean, so text moves
         * between them only by copying each key.
         */
        public static class VipPromoteWelfareBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }

        /**
         * Backs vip_role with seven label strings; no role identifier is stored here.
         */
        public static class VipRoleBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }

        /**
         * Backs vip_server, the last of the thirty labels; like the rest, it is null in the parent
         * until setVip_server runs.
         */
        public static class VipServerBean implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }
    }

    /**
     * Carries the two lists of the questions section. Both start null, unlike QaBean.tabList, so a
     * fresh VipCommonQaBean returns null from both getters until they are set.
     */
    public static class VipCommonQaBean implements Serializable {
        /**
         * vip晋升标准
         */
        private ArrayList<VipDetailBean> vip_detail;
        /**
         * 常见问题
         */
        private ArrayList<QaBean> qa;

        /**
         * Returns the stored list of QaBean entries or null. Changes made through the returned
         * list change this bean, since no copy is made.
         */
        public ArrayList<QaBean> getQa() {
            return qa;
        }

        /**
         * Keeps the caller's list by reference; passing null makes getQa return null again.
         */
        public void setQa(ArrayList<QaBean> qa) {
            this.qa = qa;
        }

        /**
         * Returns the vip_detail rows or null. Each row is a VipDetailBean holding three label
         * beans, not plain strings.
         */
        public ArrayList<VipDetailBean> getVip_detail() {
            return vip_detail;
        }

        /**
         * Stores the given list without copying it, so the caller and this bean share the same
         * entries afterwards.
         */
        public void setVip_detail(ArrayList<VipDetailBean> vip_detail) {
            this.vip_detail = vip_detail;
        }

        /**
         * Has no fields or methods of its own, only nested types. QaBean and VipDetailBean extend
         * it so that TitleBean, DescBean, NameBean, PromoteConBean and PromoteWelfareBean resolve
         * by simple name inside them, because a subclass inherits member classes. Qa itself does
         * not implement Serializable, yet its subclasses still serialize: Qa has the implicit
         * public no-argument constructor that Java serialization calls for a non-serializable
         * superclass, and it carries no state that would be lost.
         */
        public static class Qa {

            /**
             * The title label of a QaBean. Its seven keys start null, unlike DescBean, whose keys
             * start as empty strings.
             */
            public static class TitleBean implements Serializable {
                private String zh;
                private String en;
                private String tc;
                private String th;
                private String ind;
                private String ko;
                private String jp;

                public String getZh() {
                    return zh;
                }

                public void setZh(String zh) {
                    this.zh = zh;
                }

                public String getEn() {
                    return en;
                }

                public void setEn(String en) {
                    this.en = en;
                }

                public String getTc() {
                    return tc;
                }

                public void setTc(String tc) {
                    this.tc = tc;
                }

                public String getTh() {
                    return th;
                }

                public void setTh(String th) {
                    this.th = th;
                }

                public String getInd() {
                    return ind;
                }

                public void setInd(String ind) {
                    this.ind = ind;
                }

                public String getKo() {
                    return ko;
                }

                public void setKo(String ko) {
                    this.ko = ko;
                }

                public String getJp() {
                    return jp;
                }

                public void setJp(String jp) {
                    this.jp = jp;
                }
            }

            /**
             * The description label of a QaBean. It differs from its sibling beans in that every
             * key starts as "" rather than null.
             */
            public static class DescBean implements Serializable {
                /**
                 * Starting at "" means that calling length() on getZh() of a fresh DescBean
                 * returns 0 instead of throwing. The same holds for the other six keys.
                 */
                private String zh = "";
                private String en = "";
                private String tc = "";
                private String th = "";
                private String ind = "";
                private String ko = "";
                private String jp = "";

                public String getZh() {
                    return zh;
                }

                /**
                 * Stores whatever is passed, including null, which replaces the "" default; after
                 * that, getZh returns null like the other label beans.
                 */
                public void setZh(String zh) {
                    this.zh = zh;
                }

                public String getEn() {
                    return en;
                }

                public void setEn(String en) {
                    this.en = en;
                }

                public String getTc() {
                    return tc;
                }

                public void setTc(String tc) {
                    this.tc = tc;
                }

                public String getTh() {
                    return th;
                }

                public void setTh(String th) {
                    this.th = th;
                }

                public String getInd() {
                    return ind;
                }

                public void setInd(String ind) {
                    this.ind = ind;
                }

                public String getKo() {
                    return ko;
                }

                public void setKo(String ko) {
                    this.ko = ko;
                }

                public String getJp() {
                    return jp;
                }

                public void setJp(String jp) {
                    this.jp = jp;
                }
            }


            /**
             * The name label of a VipDetailBean. It is a separate class from
             * VipLevelBeanX.NameBeanX, which has the same keys but belongs to the level entries.
             */
            public static class NameBean implements Serializable {
                private String zh;
                private String en;
                private String tc;
                private String th;
                private String ind;
                private String ko;
                private String jp;

                public String getZh() {
                    return zh;
                }

                public void setZh(String zh) {
                    this.zh = zh;
                }

                public String getEn() {
                    return en;
                }

                public void setEn(String en) {
                    this.en = en;
                }

                public String getTc() {
                    return tc;
                }

                public void setTc(String tc) {
                    this.tc = tc;
                }

                public String getTh() {
                    return th;
                }

                public void setTh(String th) {
                    this.th = th;
                }

                public String getInd() {
                    return ind;
                }

                public void setInd(String ind) {
                    this.ind = ind;
                }

                public String getKo() {
                    return ko;
                }

                public void setKo(String ko) {
                    this.ko = ko;
                }

                public String getJp() {
                    return jp;
                }

                public void setJp(String jp) {
                    this.jp = jp;
                }
            }

            /**
             * The promote_con label of a VipDetailBean. Its seven keys start null.
             */
            public static class PromoteConBean implements Serializable {
                private String zh;
                private String en;
                private String tc;
                private String th;
                private String ind;
                private String ko;
                private String jp;

                public String getZh() {
                    return zh;
                }

                public void setZh(String zh) {
                    this.zh = zh;
                }

                public String getEn() {
                    return en;
                }

                public void setEn(String en) {
                    this.en = en;
                }

                public String getTc() {
                    return tc;
                }

                public void setTc(String tc) {
                    this.tc = tc;
                }

                public String getTh() {
                    return th;
                }

                public void setTh(String th) {
                    this.th = th;
                }

                public String getInd() {
                    return ind;
                }

                public void setInd(String ind) {
                    this.ind = ind;
                }

                public String getKo() {
                    return ko;
                }

                public void setKo(String ko) {
                    this.ko = ko;
                }

                public String getJp() {
                    return jp;
                }

                public void setJp(String jp) {
                    this.jp = jp;
                }
            }

            /**
             * The promote_welfare label of a VipDetailBean, with the same null-until-set keys as
             * PromoteConBean.
             */
            public static class PromoteWelfareBean implements Serializable {
                private String zh;
                private String en;
                private String tc;
                private String th;
                private String ind;
                private String ko;
                private String jp;

                public String getZh() {
                    return zh;
                }

                public void setZh(String zh) {
                    this.zh = zh;
                }

                public String getEn() {
                    return en;
                }

                public void setEn(String en) {
                    this.en = en;
                }

                public String getTc() {
                    return tc;
                }

                public void setTc(String tc) {
                    this.tc = tc;
                }

                public String getTh() {
                    return th;
                }

                public void setTh(String th) {
                    this.th = th;
                }

                public String getInd() {
                    return ind;
                }

                public void setInd(String ind) {
                    this.ind = ind;
                }

                public String getKo() {
                    return ko;
                }

                public void setKo(String ko) {
                    this.ko = ko;
                }

                public String getJp() {
                    return jp;
                }

                public void setJp(String jp) {
                    this.jp = jp;
                }
            }
        }


        /**
         * One entry in VipCommonQaBean.qa. It pairs a title and a description bean, both null
         * until set, with an int TYPE and a tabList of QaDetails. It extends Qa so that TitleBean
         * and DescBean are visible by simple name.
         */
        public static class QaBean extends Qa implements Serializable {
            /**
             * title
             */
            private TitleBean title;
            /**
             * desc
             */
            private DescBean desc;

            /**
             * Starts at 0. The class attaches no meaning to its values and does not tie it to
             * QaDetails.TYPE; any int can be stored.
             */
            private int TYPE = 0;

            //tab内容
            private ArrayList<QaDetails> tabList = new ArrayList<>();

            /**
             * Returns the stored TYPE, which is 0 for an entry whose setter was never called.
             */
            public int getTYPE() {
                return TYPE;
            }

            /**
             * Stores the int as is, with no range check.
             */
            public void setTYPE(int TYPE) {
                this.TYPE = TYPE;
            }

            /**
             * Returns the title bean or null; it does not start as an empty bean the way tabList
             * starts as an empty list.
             */
            public TitleBean getTitle() {
                return title;
            }

            public void setTitle(TitleBean title) {
                this.title = title;
            }

            /**
             * Returns the DescBean or null. Once a DescBean is present, its keys read "" rather
             * than null unless set to null.
             */
            public DescBean getDesc() {
                return desc;
            }

            /**
             * Replaces the description bean as a whole; passing null removes it.
             */
            public void setDesc(DescBean desc) {
                this.desc = desc;
            }

            /**
             * Not null on a fresh QaBean, because tabList starts as an empty ArrayList, but
             * setTabList(null) makes it null. The returned list is the stored one, so adding
             * entries to it fills this QaBean directly.
             */
            public ArrayList<QaDetails> getTabList() {
                return tabList;
            }

            /**
             * Keeps the caller's list by reference and drops the initial empty list.
             */
            public void setTabList(ArrayList<QaDetails> tabList) {
                this.tabList = tabList;
            }

            /**
             * Holds name, promote_con and promote_welfare as plain strings, where VipDetailBean
             * holds one bean per key for the same names. Every string starts empty and TYPE starts
             * at 0, so an entry that was never filled returns "" and 0 rather than null.
             */
            public static class QaDetails implements Serializable {
                private String name = "";
                private String promote_con = "";
                private String promote_welfare = "";
                private int TYPE = 0;

                public String getName() {
                    return name;
                }

                /**
                 * Accepts null, which replaces the "" default, so getName can then return null.
                 */
                public void setName(String name) {
                    this.name = name;
                }

                /**
                 * Returns the entry's own TYPE, separate from the enclosing QaBean's TYPE.
                 */
                public int getTYPE() {
                    return TYPE;
                }

                public void setTYPE(int TYPE) {
                    this.TYPE = TYPE;
                }

                public String getPromote_con() {
                    return promote_con;
                }

                /**
                 * Like setName, stores null as given, overwriting the "" start value.
                 */
                public void setPromote_con(String promote_con) {
                    this.promote_con = promote_con;
                }

                public String getPromote_welfare() {
                    return promote_welfare;
                }

                /**
                 * Stores the string as given; there is no link to VipDetailBean's promote_welfare
                 * bean, so any copying between them is up to the caller.
                 */
                public void setPromote_welfare(String promote_welfare) {
                    this.promote_welfare = promote_welfare;
                }
            }

        }

        /**
         * One row of VipCommonQaBean.vip_detail. It carries one label bean each for name,
         * promote_con and promote_welfare, all null until set, and gets those bean types by
         * extending Qa. QaDetails holds fields with the same three names, but as single strings.
         */
        public static class VipDetailBean extends Qa implements Serializable {
            /**
             * name
             */
            private NameBean name;
            /**
             * promote_con
             */
            private PromoteConBean promote_con;
            /**
             * promote_welfare
             */
            private PromoteWelfareBean promote_welfare;


            /**
             * Returns the NameBean or null; a caller wanting one string must pick a key on the
             * returned bean.
             */
            public NameBean getName() {
                return name;
            }

            public void setName(NameBean name) {
                this.name = name;
            }

            /**
             * Returns the promote_con label bean or null, independent of the name and
             * promote_welfare fields.
             */
            public PromoteConBean getPromote_con() {
                return promote_con;
            }

            public void setPromote_con(PromoteConBean promote_con) {
                this.promote_con = promote_con;
            }

            /**
             * Returns the promote_welfare label bean or null; each of the three getters can be
             * null on its own.
             */
            public PromoteWelfareBean getPromote_welfare() {
                return promote_welfare;
            }

            public void setPromote_welfare(PromoteWelfareBean promote_welfare) {
                this.promote_welfare = promote_welfare;
            }

        }
    }

    /**
     * One element of ConfigInfo.vip_level. It pairs a plain vip_name string and a seven-key name
     * bean with two int values, level_exp and rec_condition, which start at 0 until their setters
     * are called.
     */
    public static class VipLevelBeanX implements Serializable {
        /**
         * A single String alongside the seven-key name bean. Both start null, and nothing here
         * keeps them consistent with each other.
         */
        private String vip_name;

        /**
         * name
         */
        private NameBeanX name;
        /**
         * 等级经验
         */
        private int level_exp;
        /**
         * An int with no range applied. An entry that never received a value reads 0, the same as
         * one explicitly set to 0.
         */
        private int rec_condition;

        /**
         * Returns the stored vip_name or null.
         */
        public String getVip_name() {
            return vip_name;
        }

        public void setVip_name(String vip_name) {
            this.vip_name = vip_name;
        }

        /**
         * Returns the NameBeanX or null; unlike vip_name, it holds one string per key.
         */
        public NameBeanX getName() {
            return name;
        }

        public void setName(NameBeanX name) {
            this.name = name;
        }

        /**
         * Returns the raw int. The class does not check that entries in the list rise or fall in
         * any order.
         */
        public int getLevel_exp() {
            return level_exp;
        }

        /**
         * Stores any int, including negative values, without validation.
         */
        public void setLevel_exp(int level_exp) {
            this.level_exp = level_exp;
        }

        /**
         * Returns the stored rec_condition, 0 when unset.
         */
        public int getRec_condition() {
            return rec_condition;
        }

        /**
         * Stores the int as given; no other field changes.
         */
        public void setRec_condition(int rec_condition) {
            this.rec_condition = rec_condition;
        }

        /**
         * The name bean of a level entry. Its seven keys start null, and it is a different class
         * from Qa.NameBean despite the matching fields.
         */
        public static class NameBeanX implements Serializable {
            private String zh;
            private String en;
            private String tc;
            private String th;
            private String ind;
            private String ko;
            private String jp;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTh() {
                return th;
            }

            public void setTh(String th) {
                this.th = th;
            }

            public String getInd() {
                return ind;
            }

            public void setInd(String ind) {
                this.ind = ind;
            }

            public String getKo() {
                return ko;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public String getJp() {
                return jp;
            }

            public void setJp(String jp) {
                this.jp = jp;
            }
        }
    }
}
