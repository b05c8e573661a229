package alnodor;

/**
 * One parse rule handed to {@link Parser#parseIntoList}.
 */
interface ParseRule<T> {
   boolean invoke(Ptr<Parser.Position> position, Ptr<T> result);
}
