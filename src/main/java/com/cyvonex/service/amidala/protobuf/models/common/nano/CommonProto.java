/*
 * Declares integer constants in groups that reuse the same numbers, so 0 is COUNTRY, FEMALE and OK
 * alike; a value only has meaning next to the field it came from.
 */
package com.cyvonex.service.amidala.protobuf.models.common.nano;

public interface CommonProto {
    int STATE = 1;
    int CITY = 2;
    int COUNTRY = 0;
    int FEMALE = 0;
    int MALE = 1;
    int ACCESS_DENY = 93;
    int ACCOUNT_FAILED = 6;
    int ACCOUNT_IRREGULAR = 9;
    int ACCOUNT_LOCKED = 8;
    int ACCOUNT_QUITED = 7;
    int ACCOUNT_TOKEN_ERROR = 4;
    int METADATA_MISSING = 3;
    int NOT_FOUND = 1;
    int NOT_MODIFIED = 100;
    int OK = 0;
    int SERVER_DEPRECATED = 92;
    int SERVER_ERROR = 90;
    int SERVER_EXCEPTION = 91;
    int THIRD_PARTY_API_ERROR = 5;
    int THIRD_PARTY_BIZ_ERROR = 10;
    int VALUE_ERROR = 2;
}
