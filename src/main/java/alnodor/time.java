/*
 * Parses a time literal, written as a decimal count followed by one of the suffix letters d, h, m
 * or s, into one of four node subclasses. parseRule_Base tries the four unit rules on copies of
 * the parser position and commits the first that succeeds. Each unit rule builds its node's count
 * digit by digit, backtracks past the first non-digit, then demands its suffix. Rule results,
 * including failures, are cached by start index so repeated attempts at the same index reuse them.
 * Code generation is left to each subclass, which adds count in seconds to a long accumulator.
 */
package alnodor;

/**
 * Common base for the four unit nodes. It holds the parsing rules as static methods and leaves
 * generate abstract, so every time node knows how to parse itself and each unit supplies its own
 * seconds scale.
 */
abstract class time extends AstNode implements Nothing, FlavourAccumulate {
    /**
     * Tries days, hours, minutes and seconds in that order and returns the first match. The
     * numeric part is parsed the same way in every rule and each rule demands a different suffix
     * letter, so at most one rule can match at a given index. On success the caller's position is
     * replaced by the advanced copy; on failure it is left where it was.
     */
    static boolean parseRule_Base(Ptr<Parser.Position>_position, Ptr<time> _result){
        int _start_index;
        Ptr<Parser.Position> _slave_position = new Ptr<Parser.Position>();
        _position.get().traceEnter("time");
        // A cached entry, including a cached null for an earlier failure, answers at once without
        // reparsing.
        if (_position.get().checkCache("time", _result))
            return _result.get() != null;
        _start_index = _position.get().getIndex();
        // Records "any time" as the expected input here, so an error that fails every alternative
        // can still describe what was wanted.
        _position.get().update("any time", "time");
        // Each alternative gets a fresh copy of the position, so a failed rule cannot leave the
        // shared position half advanced for the next one.
        _slave_position.set(_position.get().dup());
        if (parseRule_days(_slave_position, _result)) {
            _position.set(_slave_position.get());
            _position.get().traceExit("time", true);
            _position.get().cache("time", _start_index, _result.get());
            return true;
        }
        _slave_position.set(_position.get().dup());
        if (parseRule_hours(_slave_position, _result)) {
            _position.set(_slave_position.get());
            _position.get().traceExit("time", true);
            _position.get().cache("time", _start_index, _result.get());
            return true;
        }
        _slave_position.set(_position.get().dup());
        if (parseRule_minutes(_slave_position, _result)) {
            _position.set(_slave_position.get());
            _position.get().traceExit("time", true);
            _position.get().cache("time", _start_index, _result.get());
            return true;
        }
        _slave_position.set(_position.get().dup());
        if (parseRule_seconds(_slave_position, _result)) {
            _position.set(_slave_position.get());
            _position.get().traceExit("time", true);
            _position.get().cache("time", _start_index, _result.get());
            return true;
        }
        // All four units failed. The null result is cached under the start index, so a later check
        // at this index returns false immediately.
        _result.set(null);
        _position.get().traceExit("time", false);
        _position.get().cache("time", _start_index, _result.get());
        return false;
    }

    /**
     * Matches either a lone "0" or a digit 1 to 9 followed by any digits, then "d". Leading zeros
     * are rejected: for "05d" the "0" alternative succeeds, so the digit alternative is never
     * tried, and then "5" fails the "d" test. For "12d" the first digit gives count 1 and the
     * second gives 12, and the position ends just after "d".
     */
    static boolean parseRule_days(Ptr<Parser.Position> _position, Ptr<time> _result){
        int _start_index;
        boolean _alternate_success, _sequence_fail, _sequence_fail_inner;
        Parser.Position _alt_position, _many_position;
        Ptr<time> _obj;
        time$days _alt_obj, _many_obj;
        // The cache is keyed by node class as well as index, so the days, hours, minutes and
        // seconds entries at one index do not overwrite each other.
        if (_position.get().checkCache(_result, time$days.class))
            return _result.get() != null;
        _start_index = _position.get().getIndex();
        // The node records file, row and column at the start of the match. End row and column are
        // filled in only after the suffix has matched.
        _obj = new Ptr<time>(new time$days());
        _obj.get().file_name = _position.get().getFileName();
        _obj.get().start_row = _position.get().getRow();
        _obj.get().start_column = _position.get().getColumn();
        _position.get().traceEnter("time:days");
        _sequence_fail = false;
        _alternate_success = false;
        // The position and node saved here are the restore point for both alternatives. Each
        // alternative works on duplicates, so the originals stay untouched until one succeeds.
        _alt_position = _position.get().dup();
        _alt_obj = (time$days)_obj.get();
        if (!_alternate_success) {
            _position.set(_alt_position.dup());
            _obj.set(_alt_obj.dup());
            // The "0" alternative leaves count at its default, so "0d" yields a zero-day node.
            if (_position.get().match("0")) {
                _alternate_success = true;
            } else {
                _position.get().update("“0”", "days");
                // Restores the saved position and node, so the digit alternative starts from the
                // same character.
                _position.set(_alt_position);
                _obj.set(_alt_obj);
            }
        }
        if (!_alternate_success) {
            _position.set(_alt_position.dup());
            _obj.set(_alt_obj.dup());
            _sequence_fail_inner = false;
            // Character codes 49 to 57 are the digits 1 to 9, and subtracting 48 gives the digit's
            // value. Each digit multiplies the count by ten and adds the new value, so "305" goes
            // 3, 30, 305. A count too large for a long wraps silently.
            if (_position.get().next() >= 49 && _position.get().peekLast() <= 57) {
                ((time$days)_obj.get()).count = ((time$days)_obj.get()).count * 10 + (_position.get().peekLast() - 48);
                for (;;) {
                    // The snapshot is taken before next() consumes a character, because the loop
                    // only stops after it has already consumed the non-digit that ends the number.
                    _many_position = _position.get().dup();
                    _many_obj = ((time$days)_obj.get()).dup();
                    if (_position.get().next() >= 48 && _position.get().peekLast() <= 57) {
                        ((time$days)_obj.get()).count = ((time$days)_obj.get()).count * 10 + (_position.get().peekLast() - 48);
                    } else
                       break;
                }
                _position.get().update("character between “0” and “9”", "days");
                // Rewinds to the snapshot taken before the rejected character, so that character,
                // normally the suffix, is still unread. The node is restored too, though its count
                // was not changed by the rejected character.
                _position.set(_many_position);
                _obj.set(_many_obj);
            } else {
                _position.get().update("character between “1” and “9”", "days");
                _sequence_fail_inner = true;
            }
            if (_sequence_fail_inner) {
                _position.set(_alt_position);
                _obj.set(_alt_obj);
            } else {
                _alternate_success = true;
            }
        }
        // The suffix is checked only after one of the numeric alternatives has succeeded. If
        // neither succeeded, the rule fails without trying the suffix.
        if (_alternate_success) {
            if (!_position.get().match("d")) {
                _position.get().update("“d”", "days");
                _sequence_fail = true;
            }
        } else {
            _sequence_fail = true;
        }
        if (_sequence_fail) {
            // A failed match is cached as null under the start index. The caller's position holder
            // has been pointed at a working copy, and parseRule_Base discards that copy on
            // failure.
            _position.get().cache(_start_index, null, time$days.class);
            _position.get().traceExit("time:days", false);
            _result.set(null);
            return false;
        }
        // The success is cached under the start index before the end row and column are set from
        // the position after the suffix.
        _position.get().cache(_start_index, _obj.get(), time$days.class);
        _position.get().traceExit("time:days", true);
        _obj.get().end_row = _position.get().getRow();
        _obj.get().end_column = _position.get().getColumn();
        _result.set(_obj.get());
        return true;
    }

    /**
     * Same shape as the days rule, but it builds an hours node and demands "h". For "0h" count
     * stays zero; for "24h" count becomes 24.
     */
    static boolean parseRule_hours(Ptr<Parser.Position> _position, Ptr<time> _result){
        int _start_index;
        boolean _alternate_success, _sequence_fail, _sequence_fail_inner;
        Parser.Position _alt_position, _many_position;
        Ptr<time> _obj;
        time$hours _alt_obj, _many_obj;
        if (_position.get().checkCache(_result, time$hours.class))
            return _result.get() != null;
        _start_index = _position.get().getIndex();
        _obj = new Ptr<time>(new time$hours());
        _obj.get().file_name = _position.get().getFileName();
        _obj.get().start_row = _position.get().getRow();
        _obj.get().start_column = _position.get().getColumn();
        _position.get().traceEnter("time:hours");
        _sequence_fail = false;
        _alternate_success = false;
        _alt_position = _position.get().dup();
        _alt_obj = (time$hours)_obj.get();
        if (!_alternate_success) {
            _position.set(_alt_position.dup());
            _obj.set(_alt_obj.dup());
            if (_position.get().match("0")) {
                _alternate_success = true;
            } else {
                _position.get().update("“0”", "hours");
                _position.set(_alt_position);
                _obj.set(_alt_obj);
            }
        }
        if (!_alternate_success) {
            _position.set(_alt_position.dup());
            _obj.set(_alt_obj.dup());
            _sequence_fail_inner = false;
            // First digit must be 1 to 9 and later digits 0 to 9, so a leading zero can only stand
            // alone.
            if (_position.get().next() >= 49 && _position.get().peekLast() <= 57) {
                ((time$hours)_obj.get()).count = ((time$hours)_obj.get()).count * 10 + (_position.get().peekLast() - 48);
                for (;;) {
                    _many_position = _position.get().dup();
                    _many_obj = ((time$hours)_obj.get()).dup();
                    if (_position.get().next() >= 48 && _position.get().peekLast() <= 57) {
                        ((time$hours)_obj.get()).count = ((time$hours)_obj.get()).count * 10 + (_position.get().peekLast() - 48);
                    } else
                       break;
                }
                _position.get().update("character between “0” and “9”", "hours");
                _position.set(_many_position);
                _obj.set(_many_obj);
            } else {
                _position.get().update("character between “1” and “9”", "hours");
                _sequence_fail_inner = true;
            }
            if (_sequence_fail_inner) {
                _position.set(_alt_position);
                _obj.set(_alt_obj);
            } else {
                _alternate_success = true;
            }
        }
        if (_alternate_success) {
            // Reached only after the number has been parsed, with the position on the character
            // that ended it.
            if (!_position.get().match("h")) {
                _position.get().update("“h”", "hours");
                _sequence_fail = true;
            }
        } else {
            _sequence_fail = true;
        }
        // The failure is cached under the hours node class, separately from the entries for the
        // other units.
        if (_sequence_fail) {
            _position.get().cache(_start_index, null, time$hours.class);
            _position.get().traceExit("time:hours", false);
            _result.set(null);
            return false;
        }
        _position.get().cache(_start_index, _obj.get(), time$hours.class);
        _position.get().traceExit("time:hours", true);
        _obj.get().end_row = _position.get().getRow();
        _obj.get().end_column = _position.get().getColumn();
        _result.set(_obj.get());
        return true;
    }

    /**
     * Same shape as the days rule, building a minutes node and requiring "m" after a lone "0" or a
     * number without a leading zero. For "90m" the count is 90.
     */
    static boolean parseRule_minutes(Ptr<Parser.Position> _position, Ptr<time> _result){
        int _start_index;
        boolean _alternate_success, _sequence_fail, _sequence_fail_inner;
        Parser.Position _alt_position, _many_position;
        Ptr<time> _obj;
        time$minutes _alt_obj, _many_obj;
        if (_position.get().checkCache(_result, time$minutes.class))
            return _result.get() != null;
        _start_index = _position.get().getIndex();
        _obj = new Ptr<time>(new time$minutes());
        _obj.get().file_name = _position.get().getFileName();
        _obj.get().start_row = _position.get().getRow();
        _obj.get().start_column = _position.get().getColumn();
        _position.get().traceEnter("time:minutes");
        _sequence_fail = false;
        _alternate_success = false;
        _alt_position = _position.get().dup();
        _alt_obj = (time$minutes)_obj.get();
        if (!_alternate_success) {
            _position.set(_alt_position.dup());
            _obj.set(_alt_obj.dup());
            if (_position.get().match("0")) {
                _alternate_success = true;
            } else {
                _position.get().update("“0”", "minutes");
                _position.set(_alt_position);
                _obj.set(_alt_obj);
            }
        }
        if (!_alternate_success) {
            _position.set(_alt_position.dup());
            _obj.set(_alt_obj.dup());
            _sequence_fail_inner = false;
            // Accumulates decimal digits into count. The loop rewinds past the first non-digit so
            // the suffix test sees it.
            if (_position.get().next() >= 49 && _position.get().peekLast() <= 57) {
                ((time$minutes)_obj.get()).count = ((time$minutes)_obj.get()).count * 10 + (_position.get().peekLast() - 48);
                for (;;) {
                    _many_position = _position.get().dup();
                    _many_obj = ((time$minutes)_obj.get()).dup();
                    if (_position.get().next() >= 48 && _position.get().peekLast() <= 57) {
                        ((time$minutes)_obj.get()).count = ((time$minutes)_obj.get()).count * 10 + (_position.get().peekLast() - 48);
                    } else
                       break;
                }
                _position.get().update("character between “0” and “9”", "minutes");
                _position.set(_many_position);
                _obj.set(_many_obj);
            } else {
                _position.get().update("character between “1” and “9”", "minutes");
                _sequence_fail_inner = true;
            }
            if (_sequence_fail_inner) {
                _position.set(_alt_position);
                _obj.set(_alt_obj);
            } else {
                _alternate_success = true;
            }
        }
        if (_alternate_success) {
            // A number followed by any other letter, such as "90h", fails here, and parseRule_Base
            // treats it as a mismatch for minutes only.
            if (!_position.get().match("m")) {
                _position.get().update("“m”", "minutes");
                _sequence_fail = true;
            }
        } else {
            _sequence_fail = true;
        }
        if (_sequence_fail) {
            _position.get().cache(_start_index, null, time$minutes.class);
            _position.get().traceExit("time:minutes", false);
            _result.set(null);
            return false;
        }
        _position.get().cache(_start_index, _obj.get(), time$minutes.class);
        _position.get().traceExit("time:minutes", true);
        _obj.get().end_row = _position.get().getRow();
        _obj.get().end_column = _position.get().getColumn();
        _result.set(_obj.get());
        return true;
    }

    /**
     * Same shape as the days rule, building a seconds node and requiring "s". For "7s" the count
     * is 7, which the seconds node adds unscaled.
     */
    static boolean parseRule_seconds(Ptr<Parser.Position> _position, Ptr<time> _result){
        int _start_index;
        boolean _alternate_success, _sequence_fail, _sequence_fail_inner;
        Parser.Position _alt_position, _many_position;
        Ptr<time> _obj;
        time$seconds _alt_obj, _many_obj;
        if (_position.get().checkCache(_result, time$seconds.class))
            return _result.get() != null;
        _start_index = _position.get().getIndex();
        _obj = new Ptr<time>(new time$seconds());
        _obj.get().file_name = _position.get().getFileName();
        _obj.get().start_row = _position.get().getRow();
        _obj.get().start_column = _position.get().getColumn();
        _position.get().traceEnter("time:seconds");
        _sequence_fail = false;
        _alternate_success = false;
        _alt_position = _position.get().dup();
        _alt_obj = (time$seconds)_obj.get();
        if (!_alternate_success) {
            _position.set(_alt_position.dup());
            _obj.set(_alt_obj.dup());
            if (_position.get().match("0")) {
                _alternate_success = true;
            } else {
                _position.get().update("“0”", "seconds");
                _position.set(_alt_position);
                _obj.set(_alt_obj);
            }
        }
        if (!_alternate_success) {
            _position.set(_alt_position.dup());
            _obj.set(_alt_obj.dup());
            _sequence_fail_inner = false;
            // As in the other units, 49 and 57 bound the digits 1 to 9, and each accepted digit
            // shifts count by one decimal place.
            if (_position.get().next() >= 49 && _position.get().peekLast() <= 57) {
                ((time$seconds)_obj.get()).count = ((time$seconds)_obj.get()).count * 10 + (_position.get().peekLast() - 48);
                for (;;) {
                    _many_position = _position.get().dup();
                    _many_obj = ((time$seconds)_obj.get()).dup();
                    if (_position.get().next() >= 48 && _position.get().peekLast() <= 57) {
                        ((time$seconds)_obj.get()).count = ((time$seconds)_obj.get()).count * 10 + (_position.get().peekLast() - 48);
                    } else
                       break;
                }
                _position.get().update("character between “0” and “9”", "seconds");
                _position.set(_many_position);
                _obj.set(_many_obj);
            } else {
                _position.get().update("character between “1” and “9”", "seconds");
                _sequence_fail_inner = true;
            }
            if (_sequence_fail_inner) {
                _position.set(_alt_position);
                _obj.set(_alt_obj);
            } else {
                _alternate_success = true;
            }
        }
        if (_alternate_success) {
            // Seconds is the last rule tried in parseRule_Base, so a failure here makes the whole
            // time rule fail at this index.
            if (!_position.get().match("s")) {
                _position.get().update("“s”", "seconds");
                _sequence_fail = true;
            }
        } else {
            _sequence_fail = true;
        }
        if (_sequence_fail) {
            _position.get().cache(_start_index, null, time$seconds.class);
            _position.get().traceExit("time:seconds", false);
            _result.set(null);
            return false;
        }
        // On success the node's end position is the position just after "s", recorded after the
        // cache entry is written.
        _position.get().cache(_start_index, _obj.get(), time$seconds.class);
        _position.get().traceExit("time:seconds", true);
        _obj.get().end_row = _position.get().getRow();
        _obj.get().end_column = _position.get().getColumn();
        _result.set(_obj.get());
        return true;
    }

    /**
     * Each unit overrides this to push the accumulator and its count scaled to seconds, then add
     * them as longs. The resulting value is handed to the final block.
     */
    @Override
    public abstract void generate(Generator _generator, LoadableValue _source_reference, LoadableValue _accumulator, final Generator.ParameterisedBlock<LoadableValue> _final_block)throws Exception;
}
