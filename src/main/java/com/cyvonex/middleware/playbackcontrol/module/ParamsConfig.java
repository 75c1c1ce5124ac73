/*
 * Serializable holder for playback room parameters: server picks which backend the config targets,
 * invokerParams or altarParams carries that backend's identifiers, and forbidRole holds one of the
 * ForbidRole codes.
 */
package com.cyvonex.middleware.playbackcontrol.module;

import java.io.Serializable;

public class ParamsConfig implements Serializable {

    public Server server;
    public int forbidRole;
    public Invoker invokerParams;
    public Altar altarParams;

    /**
     * Each constant's serverName repeats its own constant name as text.
     */
    public enum Server {
        //学生
        INVOKER("INVOKER"),
        //英语
        ALTAR("ALTAR");
        public String serverName;

        Server(String value) {
            this.serverName = value;
        }


    }


    public static class Invoker implements Serializable {
        public String token;  //身份校验凭证
        public String classId;  //课程id
        public String studentId;   //学生id
        public String parentId;    // 家长id
    }

    public static class Altar implements Serializable {

        public String roomId; //房间号

        public String appid; //项目id

        public String token; //身份校验凭证

        public String clientId; //客户端ID

        public String protocol; //协议版本

        public String classType; //课程类型

        public String role; //用户角色

        public String completeReplay;

        public String userId; //用户id

        public String userName;//用户名字

    }


    /**
     * Integer codes for forbidRole; a new ParamsConfig starts at 0, which equals NONE_ROLE.
     */
    public static class ForbidRole{
        public static final int NONE_ROLE = 0;
        public static final int TEACHER_ROLE = 1;
        public static final int STUDENT_ROLE = 2;
    }
}
