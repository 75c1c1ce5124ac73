/*
 * Source tag kept in RepoData, set to LOCAL or REMOTE by its factories.
 */
package com.cyvonex.repo.data;

public enum DataSourceType {
    LOCAL, REMOTE
}
