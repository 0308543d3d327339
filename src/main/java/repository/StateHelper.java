package repository;

/** State helper created alongside a ComponentRegistry's repository. */
public class StateHelper {
}
