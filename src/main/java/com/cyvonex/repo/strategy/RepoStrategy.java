/*
 * Chooses how StrategyMerger.mergeSources orders or falls back between local and remote sources.
 */
package com.cyvonex.repo.strategy;

/**
 * 缓存策略
 */
public enum RepoStrategy {

    LOCAL_ONLY, //只本地
    REMOTE_ONLY, //只远程
    LOCAL_AND_REMOTE, //先本地后远程
    REMOTE_AND_LOCAL, //先远程后本地
    LOCAL_OTHERWISE_REMOTE,
    REMOTE_OTHERWISE_LOCAL,

}
