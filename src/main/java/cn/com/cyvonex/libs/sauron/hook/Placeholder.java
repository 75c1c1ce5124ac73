package cn.com.cyvonex.libs.sauron.hook;

/**
 * Intentionally empty.
 */
public class Placeholder {
}
